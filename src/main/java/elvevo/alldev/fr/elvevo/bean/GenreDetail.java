package elvevo.alldev.fr.elvevo.bean;

/**
 * Objet définissant les détails relatifs à un genre de elvevo.
 *
 */
public class GenreDetail {

    /**
     * The display name of the cloud genre.
     */
    private String nomAffiche;
    /**
     * A file name resolved under the assets "images/" folder by GaleryAdapter.
     */
    private String fichier;

    /**
     * Renvoie le nom du nuage à afficher.
     *
     * @return Nom du nuage à afficher.
     */
    public String getNomAffiche() {
        return nomAffiche;
    }

    /**
     * Définir le nom du nuage à afficher.
     *
     * @param nomAffiche Nom du nuage à définir.
     */
    public void setNomAffiche(String nomAffiche) {
        this.nomAffiche = nomAffiche;
    }

    /**
     * Renvoie le nom de l'image correspondant au nuage.
     *
     * @return Nom de l'image correspondant au nuage.
     */
    public String getFichier() {
        return fichier;
    }

    /**
     * Définir le nom de l'image correspondant au nuage.
     *
     * @param fichier Nom de l'image correspondant au nuage.
     */
    public void setFichier(String fichier) {
        this.fichier = fichier;
    }
}
