/*
 * Holds one event record: a Joda DateTime plus six string fields. The fields can be set through
 * the constructor, the setters or, for the six strings, directly. dateAndTime is package-private,
 * so outside this package it is reached only through its getter and setter.
 */
package pl.renrevan.visomobile.model;

import org.joda.time.DateTime;

public class Entry {

    DateTime dateAndTime;
    public String eventCode;
    public String controller;
    public String person;
    public String location;
    public String source;
    public String option;

    public Entry(DateTime dateAndTime, String eventCode, String controller, String person, String location, String source, String option) {
        this.dateAndTime = dateAndTime;
        this.eventCode = eventCode;
        this.controller = controller;
        this.person = person;
        this.location = location;
        this.source = source;
        this.option = option;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public Entry() {

    }

    public DateTime getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(DateTime dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getController() {
        return controller;
    }

    public String getPerson() { return person; }

    public void setController(String controller) {
        this.controller = controller;
    }

    public void setPerson(String person) { this.person = person; }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String toString() {
        // Joins only the time, event code, controller and person with commas, leaving out
        // location, source and option. A null field prints as "null".
        return dateAndTime + "," + eventCode + "," + controller + "," + person;
    }

}
