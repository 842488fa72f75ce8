package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.evrevia.skinmaker3dminecraft.android.util.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Dialog button handler that closes the dialog, then writes the current skin to a fixed file under
 * external storage and tells whether that worked.
 */
class ExportSkinListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    ExportSkinListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.cancel();
        File dir = new File( Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe" );
        if ( ! dir.exists() )
        {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }

        Bitmap bmp = activity.skinDocument.toBitmap();
        // The file name is fixed, so each export replaces the previous custom.png.
        File f = new File( dir.getAbsolutePath(), "custom.png" );
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream( f );
            // PNG is lossless, so the quality value of 100 has no effect. compress answers false,
            // without throwing, when the stream's writes fail.
            if ( ! bmp.compress( Bitmap.CompressFormat.PNG, 100, fos ) )
            {
                throw new IOException( "Can't write " + f );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            DialogUtils.createMessageDialog( activity, MainActivity.SAVE_FAILED ).show();
            return;
        }
        finally
        {
            if ( fos != null )
            {
                try
                {
                    fos.close();
                }
                catch ( IOException io )
                {
                    io.printStackTrace();
                }
            }
        }

        // One Toast is created and reused, and only its text changes on later exports.
        if ( activity.toast == null )
        {
            activity.toast = Toast.makeText( activity, "", Toast.LENGTH_LONG );
        }
        activity.toast.setText( "Skin is exported. Please go to MCPE" );
        activity.toast.show();
    }
}
