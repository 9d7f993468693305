/*
 * Plain data holder for one species, variety or particularity listed under a genre: a name, an
 * abbreviation and an image reference, with getters and setters that check nothing.
 */
package elvevo.alldev.fr.elvevo.bean;

/**
 * Espèce, variété ou particularité citée par un genre, avec son image.
 */
public class Determination {

    private String nom;
    private String abbrev;
    private String image;

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getAbbrev() {
        return abbrev;
    }

    public void setAbbrev(String abbrev) {
        this.abbrev = abbrev;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
