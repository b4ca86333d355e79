/*
 * Holds a factor's id, name, value and type. The id and type are boxed Integers, so they may be
 * null, as all fields are after the empty constructor.
 */
package pl.renrevan.visomobile.model;

public class Factor {

    private Integer factorID;

    private String factorName;

    private String factorValue;

    private Integer factorType;

    public Factor(Integer factorID, String factorName, String factorValue, Integer factorType) {
        this.factorID = factorID;
        this.factorName = factorName;
        this.factorValue = factorValue;
        this.factorType = factorType;
    }

    public Factor() {

    }

    public Integer getFactorID() {
        return factorID;
    }

    public void setFactorID(Integer factorID) {
        this.factorID = factorID;
    }

    public String getFactorName() {
        return factorName;
    }

    public void setFactorName(String factorName) {
        this.factorName = factorName;
    }

    public String getFactorValue() {
        return factorValue;
    }

    public void setFactorValue(String factorValue) {
        this.factorValue = factorValue;
    }

    public Integer getFactorType() {
        return factorType;
    }

    public void setFactorType(Integer factorType) {
        this.factorType = factorType;
    }

    @Override
    public String toString() {
        // Only the name is returned, so anything that renders a Factor through toString shows just
        // its name, or "null" if the name is unset.
        return factorName;
    }

}
