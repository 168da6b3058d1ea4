/*
 * Reads the vendor media codec XML files to learn each hardware decoder's declared limits, then
 * estimates the highest AVC level a named decoder can handle. Parsing walks each file's Decoders
 * section and builds one MediaCodecDecoder for each MediaCodec element, holding its Limit, Feature
 * and Alias children. Each decoder is appended to a shared static list. The estimate starts that
 * parse on its first use, takes the largest bitrate from the platform capabilities and the
 * matching H.264 entries, and maps it onto a level. A separate method copies the raw files to the
 * log once per process.
 */
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.os.Build;
import android.util.Pair;
import android.util.Range;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.MimeTypes;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class AmlogicMediaCodecCompat {
    private static final String TAG = "AmlogicMediaCodecCompat";

    /**
     * Decoders from every parsed file, in file and document order; entries are only appended, so a
     * second full parse would add each one again.
     */
    private static List<MediaCodecDecoder> sMediaCodecDecoders = new ArrayList<>();

    /**
     * Non-null once parseMediaCodecXml has begun; the estimate checks it so parsing is tried at
     * most once, even when that first attempt threw after creating the factory.
     */
    private static XmlPullParserFactory sXmlParserFactory;

    /**
     * Set on the first printMediaCodecInfo call so the files are logged only once.
     */
    private static boolean sPrintInfo;

    public static class MediaCodecDecoder {
        private final String name;
        private final String type;
        private String alias;
        private List<Limit> limits = new ArrayList<>();
        private List<Feature> features = new ArrayList<>();

        public MediaCodecDecoder(String name, String type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String toString() {
            return "MediaCodecDecoder{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", alias='" + alias + '\'' +
                    ", limits=" + limits +
                    ", features=" + features +
                    '}';
        }
    }

    /**
     * One Limit element. Which attributes are present decides which of value, minMax and range is
     * filled; none is filled when those attributes are missing or the range is malformed.
     */
    public static class Limit {
        private final String name;
        String value;
        Pair<String, String> minMax;
        Range<Integer> range;

        private Limit(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Limit{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", minMax=" + minMax +
                    ", range=" + range +
                    '}';
        }
    }

    public static class Feature {
        private final String name;

        private Feature(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Feature{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Adds the decoders of one file to sMediaCodecDecoders. I/O and XML errors are printed and end
     * only that file, keeping decoders already added, while other exceptions, such as a bad range
     * number, reach the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void parseCodecsFile(XmlPullParser parser, File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            // A null encoding lets the parser detect it from the XML declaration.
            parser.setInput(inputStream, null);
            // Moves onto the root element's start tag, so the loop below walks the root's children
            // and stops at the root's end tag.
            parser.nextTag();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Starts by looking for the Decoders tag
                if (name.equals("Decoders")) {
                    parser.require(XmlPullParser.START_TAG, null, "Decoders");
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        name = parser.getName();
                        // Starts by looking for the MediaCodec tag
                        if (name.equals("MediaCodec")) {
                            // readMediaCodec consumes through the MediaCodec end tag, leaving the
                            // inner loop ready for the next sibling.
                            final MediaCodecDecoder mediaCodecDecoder = readMediaCodec(parser);
                            sMediaCodecDecoders.add(mediaCodecDecoder);
                        } else {
                            // Any element other than MediaCodec is consumed whole, with everything
                            // nested in it.
                            skip(parser);
                        }
                    }
                } else {
                    skip(parser);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the stream is released whether parsing finished, hit a caught
            // error or threw.
            inputStream.close();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void parseMediaCodecXml() throws Throwable {
        final XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        // Stored before any file is read, which is what marks parsing as attempted.
        sXmlParserFactory = parserFactory;
        parserFactory.setNamespaceAware(true);
        XmlPullParser parser = parserFactory.newPullParser();
        // The parser's own setting overrides the factory's namespace awareness, so tag and
        // attribute names are matched exactly as written in the file.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);

        final File path = new File("/vendor/etc/");
        if (path.exists() && path.isDirectory()) {
            // Keeps files whose name begins with media_codecs and ends in .xml. The one parser is
            // reused for every file because setInput resets it.
            File[] files = path.listFiles((dir, name) ->
                    name.indexOf("media_codecs") == 0 && name.endsWith(".xml"));
            for (File file : files) {
                parseCodecsFile(parser, file);
            }
        }
    }

    /**
     * Logs each matching vendor codec file line by line between begin and end markers; any error
     * is printed and stops the remaining files.
     */
    public static void printMediaCodecInfo() {
        if (sPrintInfo) {
            return;
        }
        sPrintInfo = true;
        BufferedReader reader = null;
        try {
            File path = new File("/vendor/etc/");
            if (path.exists() && path.isDirectory()) {
                File[] files = path.listFiles((dir, name) ->
                        name.indexOf("media_codecs") == 0 && name.endsWith(".xml"));
                for (File file : files) {
                    Log.i(TAG, "______BEING_MEDIACODEC_FILE : " + file.getAbsolutePath());
                    // Each reader is closed after its file; the finally block closes the last one
                    // again if an error left it open.
                    reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.i(TAG, line);
                    }
                    Log.i(TAG, "______END_MEDIACODEC_FILE : " + file.getAbsolutePath());
                    reader.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects the parser on a MediaCodec start tag. It reads the name and type attributes, then
     * the children up to the matching end tag, and returns with the parser on that end tag.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static MediaCodecDecoder readMediaCodec(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "MediaCodec");
        String name = parser.getAttributeValue(null, "name");
        String type = parser.getAttributeValue(null, "type");
        MediaCodecDecoder mediaCodecDecoder = new MediaCodecDecoder(name, type);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // name now holds child tag names, since the constructor has already taken the codec's
            // own name.
            name = parser.getName();
            if (name.equals("Limit")) {
                parser.require(XmlPullParser.START_TAG, null, "Limit");
                String limitName = parser.getAttributeValue(null, "name");
                String min = parser.getAttributeValue(null, "min");
                String max = parser.getAttributeValue(null, "max");
                String value = parser.getAttributeValue(null, "value");
                String strRange = parser.getAttributeValue(null, "range");
                Limit limit = new Limit(limitName);
                // Precedence: any min or max attribute wins, then value, then range, so an element
                // that has both min and range keeps only minMax.
                if (min != null || max != null) {
                    limit.minMax = new Pair<>(min, max);
                } else if (value != null) {
                    limit.value = value;
                } else if (strRange != null) {
                    int i = strRange.indexOf("-");
                    // The dash needs text on both sides. "1-40000000" gives a range of 1 to
                    // 40000000, while "-5" or "5-" leave range null; a non-numeric side throws
                    // NumberFormatException out of this method.
                    if (i > 0 && i < strRange.length() - 1) {
                        final int lower = Integer.parseInt(strRange.substring(0, i));
                        final int upper = Integer.parseInt(strRange.substring(i + 1));
                        limit.range = new Range<>(lower, upper);
                    }
                }
                mediaCodecDecoder.limits.add(limit);
                // nextTag moves to this element's end tag, so Limit, Feature and Alias must be
                // empty elements; content other than whitespace makes nextTag throw.
                parser.nextTag();
            } else if (name.equals("Feature")) {
                parser.require(XmlPullParser.START_TAG, null, "Feature");
                String featureName = parser.getAttributeValue(null, "name");
                mediaCodecDecoder.features.add(new Feature(featureName));
                parser.nextTag();
            } else if (name.equals("Alias")) {
                parser.require(XmlPullParser.START_TAG, null, "Alias");
                String aliasName = parser.getAttributeValue(null, "name");
                // A later Alias replaces an earlier one, so only the last is kept.
                mediaCodecDecoder.alias = aliasName;
                parser.nextTag();
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "MediaCodec");
        return mediaCodecDecoder;
    }

    /**
     * Expects a start tag and consumes that element with everything nested, returning on its end
     * tag. Depth counts open elements: for <A><B/></A>, starting at A, B's start raises it to 2,
     * B's end drops it to 1 and A's end to 0.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Returns a CodecProfileLevel AVC constant for codecName, chosen from the highest bitrate the
     * capabilities or the vendor XML declare.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static int estimateLegacyAvcMaxLevelsForAmlogicDecoder(String codecName, @Nullable CodecCapabilities capabilities) {
        // Stays 0 when neither the capabilities nor a matching XML entry give a bitrate, which
        // yields AVCLevel1.
        int maxBitrate = 0;
        if (capabilities != null) {
            android.media.MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            if (videoCapabilities != null) {
                Range<Integer> range = videoCapabilities.getBitrateRange();
                maxBitrate = range.getUpper();
            }
        }
        // Parses the vendor files on the first call; a failure is printed and the estimate goes on
        // with whatever decoders were collected.
        if (sXmlParserFactory == null) {
            try {
                parseMediaCodecXml();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        for (MediaCodecDecoder decoder : sMediaCodecDecoders) {
            Log.i(TAG, "amlogic core decoder : " + decoder);
            // A decoder matches by its declared name or its alias, and only video/avc entries
            // count; each bitrate Limit with a parsed range can raise the maximum but never lower
            // it.
            if (codecName.equals(decoder.name)
                    || codecName.equals(decoder.alias)) {
                if (MimeTypes.VIDEO_H264.equals(decoder.type)) {
                    for (Limit limit : decoder.limits) {
                        if (limit.name.equals("bitrate") && limit.range != null) {
                            maxBitrate = Math.max(maxBitrate, limit.range.getUpper());
                        }
                    }
                }
            }
        }
        // Maps the highest known bitrate to an AVC level.
        if (maxBitrate >= 800000000) {
            return CodecProfileLevel.AVCLevel62;
        }
        if (maxBitrate >= 480000000) {
            return CodecProfileLevel.AVCLevel61;
        }
        if (maxBitrate >= 240000000) {
            return CodecProfileLevel.AVCLevel51;
        }
        if (maxBitrate >= 135000000) {
            return CodecProfileLevel.AVCLevel5;
        }
        // For example, a capability upper bound of 40000000 and an XML range of 1-62500000 give
        // 62500000, which misses every higher threshold and lands here as AVCLevel41.
        if (maxBitrate >= 50000000) {
            return CodecProfileLevel.AVCLevel41;
        }
        if (maxBitrate >= 20000000) {
            return CodecProfileLevel.AVCLevel32;
        }
        if (maxBitrate >= 14000000) {
            return CodecProfileLevel.AVCLevel31;
        }
        if (maxBitrate >= 10000000) {
            return CodecProfileLevel.AVCLevel3;
        }
        if (maxBitrate >= 4000000) {
            return CodecProfileLevel.AVCLevel21;
        }
        if (maxBitrate >= 2000000) {
            return CodecProfileLevel.AVCLevel2;
        }
        if (maxBitrate >= 768000) {
            return CodecProfileLevel.AVCLevel13;
        }
        if (maxBitrate >= 384000) {
            return CodecProfileLevel.AVCLevel12;
        }
        if (maxBitrate >= 192000) {
            return CodecProfileLevel.AVCLevel11;
        }
        if (maxBitrate >= 128000) {
            return CodecProfileLevel.AVCLevel1b;
        }
        // Any bitrate below 128000, including 0, falls through to the lowest level.
        return CodecProfileLevel.AVCLevel1;
    }
}
