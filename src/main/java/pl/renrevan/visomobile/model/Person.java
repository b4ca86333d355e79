/*
 * Holds a person's id and name; toString returns the name, which is null after the no-argument
 * constructor until setPersonName runs.
 */
package pl.renrevan.visomobile.model;

public class Person {

    /**
     * Public with no getter, so callers read it directly.
     */
    public Integer personID;

    private String personName;

    public Person(Integer personID, String personName) {
        this.personID = personID;
        this.personName = personName;
    }

    public Person() {

    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    @Override
    public String toString() {
        return personName;
    }

}
