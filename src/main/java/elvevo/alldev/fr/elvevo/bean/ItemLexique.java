package elvevo.alldev.fr.elvevo.bean;

/**
 * Objet définissant une entrée du lexique : son libellé et son type (G genre, E espèce, V variété,
 * P particularité).
 */
public class ItemLexique {

    private String label;
    private String type;

    public ItemLexique(String label, String type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }
}
