/*
 * Turns the module grid of a QR symbol into decoded content. It reads the version and format
 * information, splits the codewords into data blocks and repairs each block with Reed-Solomon over
 * the QR field. It then joins the repaired data codewords in block order and hands them to
 * DecodedBitStreamParser. decode first tries the grid as read; if that throws a FormatException or
 * ChecksumException, it rereads the same parser in mirrored form and tries once more.
 */
package com.google.zxing.qrcode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class BlockDecoder {

  private final ReedSolomonDecoder rsDecoder;

    public BlockDecoder() {
        rsDecoder = new ReedSolomonDecoder(GenericGF.QR_CODE_FIELD_256);
    }

  private void correctErrors(byte[] codewordBytes, int numDataCodewords) throws ChecksumException {
    int numCodewords = codewordBytes.length;
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Java bytes are signed, so masking restores the 0–255 codeword value; 0xF0 would otherwise
      // become -16.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    // Whatever follows the data codewords is error-correction; with 26 codewords and 16 data
    // codewords, 10 are passed as the check count.
    int numECCodewords = codewordBytes.length - numDataCodewords;
    try {
      rsDecoder.decode(codewordsInts, numECCodewords);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Only the data codewords are written back; the error-correction bytes in the array stay as
    // read.
    for (int i = 0; i < numDataCodewords; i++) {
      codewordBytes[i] = (byte) codewordsInts[i];
    }
  }

  private DecoderResult decodeBlocks( BitMatrixParser parser, Map<DecodeHintType,?> hints)
       throws FormatException, ChecksumException {
    Version version = parser.readVersion();
    ErrorCorrectionLevel ecLevel = parser.readFormatInformation().getErrorCorrectionLevel();
    DataBlock[] dataBlocks = DataBlock.getDataBlocks(parser.readCodewords(), version, ecLevel);
    int totalBytes = 0;
     // A first pass sums the data sizes so the result array is allocated exactly once, with no
     // resizing.
     for ( DataBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
     }
    byte[] resultBytes = new byte[totalBytes];
    int resultOffset = 0;
     for ( DataBlock dataBlock : dataBlocks) {
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      correctErrors(codewordBytes, numDataCodewords);
       for (int i = 0; i < numDataCodewords; i++) {
        resultBytes[resultOffset++] = codewordBytes[i];
       }
      }
    return DecodedBitStreamParser.decode(resultBytes, version, ecLevel, hints);
       }

  public DecoderResult decode( BitMatrix bits, Map<DecodeHintType,?> hints)
       throws FormatException, ChecksumException {
    BitMatrixParser parser = new BitMatrixParser(bits);
    FormatException fe = null;
    ChecksumException ce = null;
    try {
      return decodeBlocks(parser, hints);
    } catch (FormatException fe1) {
      fe = fe1;
    } catch (ChecksumException ce1) {
      ce = ce1;
    }
    // 第一次失败后按镜像方式重新读取再试一次
    try {
      parser.remask();
      parser.setMirror(true);
      parser.readVersion();
      parser.readFormatInformation();
      parser.mirror();
      DecoderResult result = decodeBlocks(parser, hints);
      result.setOther(new QRCodeDecoderMetaData(true));
      return result;
    } catch (FormatException | ChecksumException e) {
      if (fe != null) {
        throw fe;
      }
      if (ce != null) {
        throw ce;
      }
      throw e;
    }
  }

}
