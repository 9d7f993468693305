package elvevo.alldev.fr.elvevo.bean;

import java.util.List;

/**
 * Objet définissant un onglet de la galerie et ses images.
 */
public class Genre {

    private String name;
    private List<GenreDetail> detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GenreDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<GenreDetail> detail) {
        this.detail = detail;
    }
}
