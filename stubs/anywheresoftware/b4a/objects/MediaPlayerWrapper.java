// Small stand-in replacement of the B4A runtime class, written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    private float left = 1, right = 1;

    public void Initialize() {
        if (IsInitialized())
            getObject().release();
        setObject(new MediaPlayer());
    }

    public void Load(String dir, String fileName) throws Exception {
        MediaPlayer mp = getObject();
        mp.reset();
        if (dir.equals(File.getDirAssets())) {
            AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
            try {
                mp.setDataSource(fd);
            } finally {
                fd.close();
            }
        } else {
            mp.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        mp.prepare();
        // the caller sets the volume before loading, so it is applied again to the new source
        mp.setVolume(left, right);
    }

    public void SetVolume(float left, float right) {
        this.left = left;
        this.right = right;
        getObject().setVolume(left, right);
    }

    public void Play() {
        getObject().start();
    }
}
