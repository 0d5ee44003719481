/*
 * Wraps one AWT image for the system clipboard, offering and accepting only the image flavor; the
 * command tests read it back through that same flavor to check the copied image's width.
 */
package net.almeren.snippet.util;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Offers one image to the system clipboard, as DataFlavor.imageFlavor only.
 */
public class ImageTransferable implements Transferable {
    private final Image image;

    public ImageTransferable(Image image) {
        this.image = image;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavor.imageFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // A request for any other flavor throws instead of returning the Image under a type the
        // caller did not ask for.
        if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
        return image;
    }
}
