/*
 * Renders text as an Aztec barcode for ZXing. encode reads optional hints for charset,
 * error-correction percent and layer count. encodeAztec turns the text into bytes and calls the
 * ZXing Aztec Encoder. renderCode then scales the resulting module grid by a whole-number factor
 * and centres it in the requested size.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    private static BitMatrix encodeAztec(String contents,
                                   BarcodeFormat format,
                                   int width,
                                   int height,
                                   Charset charset,
                                   int eccPercent,
                                   int layers) {

        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        // getBytes replaces characters the charset cannot represent, so with the ISO-8859-1
        // default, text outside that set is changed before encoding.
        AztecCode aztecCode = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderCode(aztecCode, width, height);
    }

    private static BitMatrix renderCode(AztecCode aztecCode, int width, int height) {
        BitMatrix input = aztecCode.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the code, so a request for 0 by 0 returns the code at
        // one pixel per module.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // For example, a 23x23 code in a 100x80 request gives multiple = min(4, 3) = 3 and a 69x69
        // image. That leaves leftPadding = (100 - 69) / 2 = 15 and topPadding = (80 - 69) / 2 = 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    // Fills a multiple-by-multiple square for each dark module; light modules stay
                    // unset.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        // A layer count of 0 leaves the choice of size to the ZXing encoder.
        int layers = 0;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Charset.forName throws for an unknown or illegal name, and the Integer.parseInt
                // calls below throw NumberFormatException for non-integer text; neither is caught
                // here.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
