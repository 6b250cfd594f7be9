/*
 * Plain JUnit checks of the pure-Java helpers: exact decimal arithmetic, full/half-width
 * conversion, MD5, byte packing, pinyin, battery thresholds and file copying. Only the file test
 * touches disk, through the TemporaryFolder rule.
 */
package com.fenteren.libcore.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Random;

/** The plain-Java utilities. */
public class UtilsTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void arithIsExactAndDivRoundsHalfUp() throws Exception {
        // A delta of 0 demands exact results. In plain double arithmetic 0.1 + 0.2 gives
        // 0.30000000000000004, so this check passes only if Arith avoids plain double math.
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.6, Arith.add(0.1, 0.2, 0.3), 0);
        assertEquals(0.1, Arith.sub(1.0, 0.9), 0);
        assertEquals(1.21, Arith.mul(1.1, 1.1), 0);
        assertEquals(0.121, Arith.mul(1.1, 1.1, 0.1), 0);
        // 1 / 8 = 0.125, which rounds half up to 0.13 at scale 2, where half-even rounding would
        // give 0.12.
        assertEquals(0.13, Arith.div(1, 8, 2), 0);
        assertEquals(3.33, Arith.div(10, 3, 2), 0);
        // A negative scale is expected to throw the checked IllegalAccessException.
        assertThrows(IllegalAccessException.class, () -> Arith.div(1, 3, -1));
    }

    @Test
    public void fullAndHalfWidthConvertBothWays() {
        // Full-width ASCII and the ideographic space U+3000 map to their half-width forms, and the
        // Han character passes through unchanged.
        assertEquals("AZaz09!~ 张", StringUtils.qj2bj("ＡＺａｚ０９！～\u3000张"));
        assertEquals("ＡＺａｚ０９！～\u3000张", StringUtils.bj2qj("AZaz09!~ 张"));
    }

    @Test
    public void md5IsLowerHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.digest("abc"));
    }

    @Test
    public void dataTypeHelperRoundTrips() {
        assertEquals(-123456789, DataTypeHelper.toInt(DataTypeHelper.toBytes(-123456789)));
        // Bytes are big-endian, with the most significant byte first.
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78}, DataTypeHelper.toBytes(0x12345678));
        byte[] shifted = {9, (byte) 0xF8, (byte) 0xA4, 0x32, 0x15};
        // Offset 1 skips the leading 9, so the int is read from the next four bytes.
        assertEquals(0xF8A43215, DataTypeHelper.toInt(shifted, 1));
        assertEquals((short) -2, DataTypeHelper.toShort(DataTypeHelper.toBytes((short) -2)));

        // One pad byte comes first, followed by a little-endian float, so toFloat reads
        // little-endian, unlike the int and short helpers.
        byte[] le = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).putFloat(-123.456f).array();
        assertEquals(-123.456f, DataTypeHelper.toFloat(le, 1), 0);
    }

    @Test
    public void pinyinUppercasesHanziAndLetters() {
        assertEquals("ZHANGSANABC1", PingYinUtil.toPinyin("张三abc1"));
    }

    @Test
    public void lowPowerBounds() {
        // Low power covers 0 to 29. A negative level counts as abnormal rather than low.
        assertFalse(LowPowerUtils.isLowPower(-1));
        assertTrue(LowPowerUtils.isLowPower(0));
        assertTrue(LowPowerUtils.isLowPower(29));
        assertFalse(LowPowerUtils.isLowPower(30));
        assertTrue(LowPowerUtils.isAbnormalPower(-1));
        assertFalse(LowPowerUtils.isAbnormalPower(0));
    }

    @Test
    public void copyFileCopiesAllBytes() throws Exception {
        byte[] data = new byte[3000];
        // A fixed seed makes the 3000 bytes the same on every run.
        new Random(7).nextBytes(data);
        File src = tmp.newFile("src");
        Files.write(src.toPath(), data);
        File dst = new File(tmp.getRoot(), "dst");
        MFileUtils.copyFile(src.getPath(), dst.getPath());
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));

        File fromStream = new File(tmp.getRoot(), "stream");
        MFileUtils.copyFile(new ByteArrayInputStream(data), fromStream.getPath());
        assertArrayEquals(data, Files.readAllBytes(fromStream.toPath()));

        File none = new File(tmp.getRoot(), "none");
        // A missing source is expected to leave no destination file, with no exception reaching
        // the test.
        MFileUtils.copyFile(new File(tmp.getRoot(), "missing").getPath(), none.getPath());
        assertFalse(none.exists());
    }
}
