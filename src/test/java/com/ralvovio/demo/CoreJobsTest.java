/*
 * Plain JUnit tests, without Android, for the QR block decoder, the RxJava scheduler and the
 * Dagger factory, each built and checked directly.
 */
package com.ralvovio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.BlockDecoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import dagger.internal.Factory;
import io.reactivex.Observable;

import java.util.Map;

import org.junit.Test;

public class CoreJobsTest {

    private static final String TEXT = "panel://invite/42";

    /**
     * A width and height of 0 with a margin of 0 give the smallest matrix with no quiet zone, one
     * bit per module, so the flips and regions below land on exact modules.
     */
    private static BitMatrix symbol() throws Exception {
        return new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 0, 0, Map.of(EncodeHintType.MARGIN, 0));
    }

    @Test
    public void blockDecoderCorrectsErrorsAndReadsMirroredSymbols() throws Exception {
        BitMatrix bits = symbol();
        int last = bits.getWidth() - 1;
        // Flips two modules in the bottom-right corner; the decoder is expected to repair them
        // and, for a symbol that is not mirrored, to return no metadata.
        bits.flip(last, last);
        bits.flip(last - 1, last);
        DecoderResult result = new BlockDecoder().decode(bits, null);
        assertEquals(TEXT, result.getText());
        assertNull(result.getOther());

        BitMatrix plain = symbol();
        BitMatrix mirrored = new BitMatrix(plain.getWidth());
        // Swapping x and y transposes the symbol; the decoder must still read it and report it as
        // mirrored.
        for (int x = 0; x <= last; x++) {
            for (int y = 0; y <= last; y++) {
                if (plain.get(x, y)) {
                    mirrored.set(y, x);
                }
            }
        }
        result = new BlockDecoder().decode(mirrored, null);
        assertEquals(TEXT, result.getText());
        assertTrue(((QRCodeDecoderMetaData) result.getOther()).isMirrored());
    }

    @Test
    public void blockDecoderRefusesASymbolDamagedBeyondRepair() throws Exception {
        BitMatrix bits = symbol();
        // Sets a 13x13 block of modules starting at (8,8), which is more damage than the test
        // expects error correction to repair.
        bits.setRegion(8, 8, 13, 13);
        assertThrows(ReaderException.class, () -> new BlockDecoder().decode(bits, null));
    }

    @Test
    public void schedulerRunsWorkOnThreadsOfItsFactory() {
        // Threads from the given factory are named panel-io, so the callable's thread name shows
        // where subscribeOn ran it.
        SchedulerProvider scheduler = new SchedulerProvider(r -> new Thread(r, "panel-io"));
        String thread = Observable.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(scheduler).blockingFirst();
        assertEquals("panel-io", thread);
    }

    @Test
    public void factoryProvidesTheModulesObjectFromItsInputs() {
        ed0 ed0 = new ed0();
        kv2 kv2 = new kv2();
        hi hi = new hi();
        // The Context provider returns null and the other three return fixed objects; the asserts
        // check that the built j04 holds those same instances.
        ProvidedObjectFactory factory = ProvidedObjectFactory.create(() -> null, () -> ed0, () -> kv2, () -> hi);
        j04 provided = factory.get();
        assertTrue(factory instanceof Factory);
        assertSame(ed0, provided.ed0);
        assertSame(kv2, provided.kv2);
        assertSame(hi, provided.hi);
    }
}
