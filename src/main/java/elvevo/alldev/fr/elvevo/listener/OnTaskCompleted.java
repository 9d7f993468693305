/*
 * Callbacks for a two-step fetch: picture data first, then the image download outcome.
 */
package elvevo.alldev.fr.elvevo.listener;

public interface OnTaskCompleted {
    public void onTaskCompleted(String imageHD,String vignette,String commentaire);
    public void onDownloadPictureCompleted(boolean isPictureDownload);
}
