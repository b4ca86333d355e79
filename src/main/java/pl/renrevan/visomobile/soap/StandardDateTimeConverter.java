/*
 * Converts between SOAP text and Joda date, time and period values using ISO 8601 parsers and
 * formats, with null passing straight through in both directions.
 */
package pl.renrevan.visomobile.soap;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;

public class StandardDateTimeConverter implements DateTimeConverter {
	@Override
	public DateTime convertDateTime(String value) {
		if (value == null) {
			return null;
		}
		// Parsed values are returned in UTC, and text without an offset is read as UTC.
		return ISODateTimeFormat.dateTimeParser().withZoneUTC().parseDateTime(value);
	}

	@Override
	public LocalTime convertTime(String value) {
		if (value == null) {
			return null;
		}
		// Malformed text throws IllegalArgumentException from Joda.
		return LocalTime.parse(value, ISODateTimeFormat.timeParser());
	}

	@Override
	public LocalDate convertDate(String value) {
		if (value == null) {
			return null;
		}
		try {
			return ISODateTimeFormat.date().parseLocalDate(value);
		} catch (Exception ex) {
			// When the plain ISO date fails, this retries a date followed by a zone offset,
			// keeping only the date fields.
			return DateTimeFormat.forPattern("yyyy-MM-ddZ").parseLocalDate(value);
		}
	}

	@Override
	public Period convertDuration(String value) {
		if (value == null) {
			return null;
		}
		return ISOPeriodFormat.standard().parsePeriod(value);
	}

	@Override
	public java.lang.String getStringFromDateTime(DateTime date) {
		if (date == null) {
			return null;
		}
		// Output is Joda's ISO 8601 form.
		return date.toString();
	}

	@Override
	public java.lang.String getStringFromDate(LocalDate date) {
		if (date == null) {
			return null;
		}
		return date.toString();
	}

	@Override
	public java.lang.String getStringFromTime(LocalTime time) {
		if (time == null) {
			return null;
		}
		return time.toString();
	}

	@Override
	public java.lang.String getStringFromDuration(Period duration) {
		if (duration == null) {
			return null;
		}
		return duration.toString();
	}

}
