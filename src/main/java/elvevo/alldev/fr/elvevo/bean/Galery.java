package elvevo.alldev.fr.elvevo.bean;

import java.util.List;

/**
 * Objet définissant la galerie : un onglet par genre.
 */
public class Galery {

    private List<Genre> data;

    public List<Genre> getData() {
        return data;
    }

    public void setData(List<Genre> data) {
        this.data = data;
    }
}
