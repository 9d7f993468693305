package elvevo.alldev.fr.elvevo;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Part of the app's host setup, named in robolectric.properties for every run. The quiz screens
 * find pictures by getIdentifier("@drawable/name", null, package). Android skips the leading '@';
 * Robolectric 4.18 does not and answers 0. This skips it as Android does.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AtResourceNames extends ShadowArscAssetManager14 {
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String type, String pkg) {
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, name.replaceFirst("^@", ""), type, pkg);
    }
}
