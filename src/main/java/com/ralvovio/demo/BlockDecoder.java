package com.ralvovio.demo;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class BlockDecoder {

  private final rk2 rsDecoder;

    public BlockDecoder() {
        rsDecoder = new rk2(to0.OooOO0o);
    }

  private void correctErrors(byte[] codewordBytes, int numDataCodewords) throws ChecksumException {
    int numCodewords = codewordBytes.length;
    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    int numECCodewords = codewordBytes.length - numDataCodewords;
    try {
      rsDecoder.OooO00o(codewordsInts, numECCodewords);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    for (int i = 0; i < numDataCodewords; i++) {
      codewordBytes[i] = (byte) codewordsInts[i];
    }
  }

  private yw decodeBlocks( q7 parser, Map<hw,?> hints)
       throws FormatException, ChecksumException {
    js3 version = parser.OooO0o0();
    yb0 ecLevel = parser.OooO0Oo().OooO0Oo();
    tu[] dataBlocks = tu.OooO0O0(parser.OooO0OO(), version, ecLevel);
    int totalBytes = 0;
     for ( tu dataBlock : dataBlocks) {
      totalBytes += dataBlock.OooO0OO();
     }
    byte[] resultBytes = new byte[totalBytes];
    int resultOffset = 0;
     for ( tu dataBlock : dataBlocks) {
      byte[] codewordBytes = dataBlock.OooO00o();
      int numDataCodewords = dataBlock.OooO0OO();
      correctErrors(codewordBytes, numDataCodewords);
       for (int i = 0; i < numDataCodewords; i++) {
        resultBytes[resultOffset++] = codewordBytes[i];
       }
      }
    return lw.OooO00o(resultBytes, version, ecLevel, hints);
       }

  public yw decode( o7 bits, Map<hw,?> hints)
       throws FormatException, ChecksumException {
    q7 parser = new q7(bits);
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
      parser.OooO0o();
      parser.OooO0oO(true);
      parser.OooO0o0();
      parser.OooO0Oo();
      parser.OooO0O0();
      yw result = decodeBlocks(parser, hints);
      result.OooOOO0(new nd2(true));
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
