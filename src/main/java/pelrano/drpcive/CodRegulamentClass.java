package pelrano.drpcive;

/**
 * One article of the traffic code or regulation.
 */
public class CodRegulamentClass {

    private final String articol;

    public CodRegulamentClass(String articol) {
        this.articol = articol;
    }

    public String getArticol() {
        return articol;
    }
}
