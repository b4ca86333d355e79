/*
 * Declares conversions between text and Joda-Time values (date-times, dates, times and periods),
 * each parsed from a String and formatted back to one.
 */
package pl.renrevan.visomobile.soap;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;

public interface DateTimeConverter {

	DateTime convertDateTime(String input);

	String getStringFromDateTime(DateTime d);

	String getStringFromTime(LocalTime d);

	Period convertDuration(String input);

	String getStringFromDuration(Period p);

	LocalDate convertDate(String input);

	String getStringFromDate(LocalDate d);

	LocalTime convertTime(String input);

}
