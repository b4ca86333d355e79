package pl.renrevan.visomobile.soap;

/**
 * Factor type offered in the credential screens' spinner: the id of a FactorTypeData and the name
 * shown for it.
 */
public class FactorTypeObject {

    private Integer factorID;

    private String factorName;

    public FactorTypeObject(Integer factorID, String factorName) {
        this.factorID = factorID;
        this.factorName = factorName;
    }

    public Integer getFactorID() {
        return factorID;
    }

    public String getFactorName() {
        return factorName;
    }

    @Override
    public String toString() {
        return factorName;
    }

}
