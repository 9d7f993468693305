/*
 * Plain data holder for one quiz question: an index, the question text, an image reference, four
 * answer texts and the number of the correct answer.
 */
package elvevo.alldev.fr.elvevo.bean;

/**
 * Objet définissant une question du quiz : son image, ses quatre réponses et le numéro (1 à 4) de
 * la bonne.
 */
public class Quizz {

    /**
     * Place of the question as set by whoever builds the quiz; nothing here checks or derives it.
     */
    private int index;
    private String question;
    private String image;
    private String rep1;
    private String rep2;
    private String rep3;
    private String rep4;
    /**
     * Matches the suffix of the getter for the correct answer: a value of 3 means getRep3() holds
     * it. The setter does not enforce the 1 to 4 range.
     */
    private int rep;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRep1() {
        return rep1;
    }

    public void setRep1(String rep1) {
        this.rep1 = rep1;
    }

    public String getRep2() {
        return rep2;
    }

    public void setRep2(String rep2) {
        this.rep2 = rep2;
    }

    public String getRep3() {
        return rep3;
    }

    public void setRep3(String rep3) {
        this.rep3 = rep3;
    }

    public String getRep4() {
        return rep4;
    }

    public void setRep4(String rep4) {
        this.rep4 = rep4;
    }

    public int getRep() {
        return rep;
    }

    public void setRep(int rep) {
        this.rep = rep;
    }
}
