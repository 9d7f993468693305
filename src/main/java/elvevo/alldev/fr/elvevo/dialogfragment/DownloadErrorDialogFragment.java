package elvevo.alldev.fr.elvevo.dialogfragment;

/**
 * Popup signalant que l'image n'a pas pu être enregistrée dans la galerie de l'appareil.
 */
public class DownloadErrorDialogFragment extends PartageDialogFragment {

    public DownloadErrorDialogFragment() {
        setArguments(arguments("Téléchargement", "L'image n'a pas pu être enregistrée."));
    }
}
