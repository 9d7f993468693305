/*
 * Plain data holder for one cloud variety: a name, an abbreviation and a definition text, read and
 * written through getters and setters that check nothing.
 */
package elvevo.alldev.fr.elvevo.bean;

/**
 * Objet définissant une variété de nuage.
 */
public class Variete {

    private String nom;
    private String abbrev;
    private String definition;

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

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
