package elvevo.alldev.fr.elvevo.dialogfragment;

/**
 * Popup confirmant l'enregistrement d'une image dans la galerie de l'appareil.
 */
public class DownloadDialogFragment extends PartageDialogFragment {

    public DownloadDialogFragment() {
        setArguments(arguments("Téléchargement", "L'image a été enregistrée dans la galerie."));
    }
}
