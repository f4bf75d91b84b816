/*
 * Extends a quiz question with a sign category id, a sign id and a description.
 */
package pelrano.drpcive;

public class IntrebariIndicator extends Intrebari {

    public int cat_id;
    public int id_indicator;
    public String description;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getId_indicator() {
        return id_indicator;
    }

    public void setId_indicator(int id_indicator) {
        this.id_indicator = id_indicator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Java first runs the no-argument Intrebari constructor. This body then assigns the inherited
     * fields directly, with both flags false and selectedAns left at 0, before setting the three
     * sign fields.
     */
    public IntrebariIndicator(int qnr, String qId, String qst, String ansA, String ansB, String ansC, String imgLink, int corAns, int cat_id, int id_indicator, String description) {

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

        this.cat_id = cat_id;
        this.id_indicator = id_indicator;
        this.description = description;
    }
}
