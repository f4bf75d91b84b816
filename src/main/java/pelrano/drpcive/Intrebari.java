/*
 * Holds one quiz question: its number and id, the question text, three answer texts, an image
 * link, the correct answer value, and per-session flags for whether it was answered or skipped.
 * The fields are package-private, so IntrebariIndicator and other classes in the package can set
 * them directly as well as through the accessors.
 */
package pelrano.drpcive;

/**
 * A quiz question with its answers, image and correct answer
 *
 */
public class Intrebari {
    //region Variables
    int qnr;
    String qId, qst, ansA, ansB, ansC, imgLink;
    int corAns;
    /**
     * Starts at 0 and has no accessor here, and none of the constructors change it.
     */
    int selectedAns=0;
    boolean wasSkipped;
    boolean wasAnswered;
    //endregion

    public Intrebari() {
    }

    /**
     * Both flags start false. The overload below differs only in taking wasAnswered from the
     * caller.
     */
    public Intrebari(int qnr, String qId, String qst, String ansA, String ansB, String ansC, String imgLink, int corAns) {
        this.ansA = ansA;
        this.ansB = ansB;
        this.ansC = ansC;
        this.corAns = corAns;
        this.imgLink = imgLink;
        this.qId = qId;
        this.qnr = qnr;
        this.qst = qst;
        this.wasSkipped = false;
        this.wasAnswered = false;
    }

    // overloaded constructor that also sets wasAnswered
    public Intrebari(int qnr, String qId, String qst, String ansA, String ansB, String ansC, String imgLink, int corAns, boolean wasAnswered) {
        this.ansA = ansA;
        this.ansB = ansB;
        this.ansC = ansC;
        this.corAns = corAns;
        this.imgLink = imgLink;
        this.qId = qId;
        this.qnr = qnr;
        this.qst = qst;
        this.wasSkipped = false;
        this.wasAnswered = wasAnswered;
    }

    /**
     * The two flags are independent, and nothing here clears one when the other is set.
     */
    public boolean isWasAnswered() {
        return wasAnswered;
    }

    public void setWasAnswered(boolean wasAnswered) {
        this.wasAnswered = wasAnswered;
    }

    public boolean isWasSkipped() {
        return wasSkipped;
    }

    public void setWasSkipped(boolean wasSkipped) {
        this.wasSkipped = wasSkipped;
    }

    public String getAnsA() {
        return ansA;
    }

    public void setAnsA(String ansA) {
        this.ansA = ansA;
    }

    public String getAnsB() {
        return ansB;
    }

    public void setAnsB(String ansB) {
        this.ansB = ansB;
    }

    public String getAnsC() {
        return ansC;
    }

    public void setAnsC(String ansC) {
        this.ansC = ansC;
    }

    public int getCorAns() {
        return corAns;
    }

    public void setCorAns(int corAns) {
        this.corAns = corAns;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public int getQnr() {
        return qnr;
    }

    public void setQnr(int qnr) {
        this.qnr = qnr;
    }

    public String getQst() {
        return qst;
    }

    public void setQst(String qst) {
        this.qst = qst;
    }
}
