/*
 * Plain data holder for one cloud genre: a value, an abbreviation, an image reference, a
 * definition and three lists of Determination entries for its species, varieties and
 * particularities. Each setter stores the reference it is given as is, without copying it or
 * checking it.
 */
package elvevo.alldev.fr.elvevo.bean;

import java.util.List;

/**
 * Objet définissant un genre de nuage et ses déterminations. Une liste reste null quand le genre
 * n'en a aucune.
 */
public class GenreFull {

    /**
     * The genre's name. ClassAltitudeFragment matches it case-insensitively against its level
     * table and capitalizes its first letter for display.
     */
    private String value;
    private String abbrev;
    private String image;
    private String definition;
    private List<Determination> listEspece;
    private List<Determination> listVarietes;
    private List<Determination> listParticularites;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public List<Determination> getListEspece() {
        return listEspece;
    }

    public void setListEspece(List<Determination> listEspece) {
        this.listEspece = listEspece;
    }

    public List<Determination> getListVarietes() {
        return listVarietes;
    }

    public void setListVarietes(List<Determination> listVarietes) {
        this.listVarietes = listVarietes;
    }

    public List<Determination> getListParticularites() {
        return listParticularites;
    }

    public void setListParticularites(List<Determination> listParticularites) {
        this.listParticularites = listParticularites;
    }
}
