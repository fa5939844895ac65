/*
 * Stand-in for ZBar's Java binding: scans a Y800 frame for a QR code, decoding it with ZXing's
 * core. The density settings are ignored; ZXing reads the whole frame.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
	SymbolSet results = new SymbolSet();

	public void setConfig(int symbology, int setting, int value) {
	}

	/* Returns the number of codes found in the frame, 0 when there is none */
	public int scanImage(Image image) {
		results = new SymbolSet();
		if (!"Y800".equals(image.format) || image.data == null) {
			return 0;
		}
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height, 0, 0,
					image.width, image.height, false);
			Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
			results.symbols.add(new Symbol(text));
		} catch (Exception e) {
			// No code in this frame.
		}
		return results.symbols.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
