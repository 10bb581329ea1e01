package pl.kl.tools.quicktools.utils.wave;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WaveChunk {
    public static final String FMT = "fmt ";
    public static final String DATA = "data";
    public static final String JUNK = "JUNK";
    public static final String LIST = "LIST";
    public static final String INFO = "INFO";
    public static final String CUE = "cue ";
    public static final String ADTL = "adtl";
    public static final String LISTINFO = "LISTINFO";
    public static final Set<String> READ_ONLY_CHUNKS = new HashSet<>(Arrays.asList(FMT, DATA, JUNK));
    public static final String BEXT = "bext";

    public static final String[] INFO_KEYS = new String[]{LISTINFO, BEXT, FMT, CUE};

    //adtllabl (ADTL - Additional Metadata Chunk)
    //labl Cue Label
    public static final String LABEL = "labl";

    private String id;
    private long dataSize = 0;
    private byte[] data;

    //based on the ID the INFO chunks are separated here
    public String getKey(){
        if(isInfo()){
            return LISTINFO;
        }
        return getId();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getBlockSize() {
        return getDataSize() % 2 == 0 ? getDataSize() : getDataSize() + 1;
    }

    public byte[] getData() {
        if(data == null){
            data = new byte[0];
        }
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDataAsString(){
        return new String(getData(), StandardCharsets.UTF_8);
    }

    public boolean isReadOnly(){
        return READ_ONLY_CHUNKS.contains(getId());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("ID: %s, key: %s, dataSize: %d, blockSize: %d, readOnly: %b",this.id, getKey(), this.dataSize, getBlockSize(), isReadOnly()));
        sb.append("\n\tbytes: ").append(Arrays.toString(getData()));
        sb.append("\n\tstring: ").append(getDataAsString());

        return sb.toString();
    }

    public String globalToString() {
        if(isInfo()){
            return mapToString(getInfo());
        }
        if(isFormat()){
            return mapToString(getFormatInfo());
        }
        if(isBext()){
            return mapToString(getBextInfo());
        }
        return getDataAsString();
    }

    private String mapToString(Map<String, String> map){
        StringBuilder sb = new StringBuilder();
        if(map != null){
            for(String key: map.keySet()){
                String value = map.get(key);
                if(value != null && !"".equals(value.trim())) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(key).append(": ").append(value.trim());
                }
            }
        }
        return sb.toString();
    }

    // ------ BEXT:

    public boolean isBext(){
        return BEXT.equals(getId());
    }

    public Map<String, String> getBextInfo() {
        Map<String, String> map = new LinkedHashMap<>();
        String content = getDataAsString();
        if(content != null){
            int counter = 0;
            String[] lines = content.split("[\n;]");
            for(String line: lines){
                String[] subs = line.split("\\x00");
                for(String subLine: subs){
                    if(subLine.length() > 3){
                        String[] items = subLine.split("=",2);
                        if(items.length==2){
                            map.put(items[0].trim(), items[1].trim());
                        }else{
                            counter++;
                            map.put("DATA" + counter, subLine);
                        }
                    }
                }
            }
        }

        return map;
    }

    // ------ INFO

    public boolean isInfo(){
        return LIST.equals(getId()) && getDataAsString().startsWith(INFO);
    }

    public Map<String, String> getInfo(){
        Map<String, String> map = new LinkedHashMap<>();
        if(isInfo()){
            try(ByteArrayInputStream stream = new ByteArrayInputStream(getData())){
                stream.readNBytes(4); //skip INFO
                do{
                    String tagName = new String(stream.readNBytes(4));
                    long rawSize = WaveParser.bytesToLong(stream.readNBytes(4));
                    if(rawSize < 0 || rawSize > Integer.MAX_VALUE){
                        throw new IOException("Invalid INFO entry size: " + rawSize);
                    }
                    int size = (int) rawSize;
                    String value = new String(stream.readNBytes(size));
                    if(size % 2 != 0){
                        stream.readNBytes(1);
                    }
                    map.put(tagName, value);
                }while(stream.available() > 0);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return map;
    }

    public String getInfoAsString(){
        StringBuilder sb = new StringBuilder();
        if(isInfo()){
            Map<String, String> info = getInfo();
            if(info == null){
                return "";
            }
            for(String key: info.keySet()){
                String value = info.get(key).trim();
                if(!"".equals(value)){
                    if(sb.length() > 0){
                        sb.append("\n");
                    }
                    sb.append(value);
                }
            }

        }
        return sb.toString();
    }

    public byte[] buildInfo(Map<String, String> info) throws IOException {
        try(ByteArrayOutputStream stream = new ByteArrayOutputStream()){
            stream.write(INFO.getBytes());
            for(String key : info.keySet()){
                String value = info.get(key);
                if(value != null){
                    value += "\u0000";
                    stream.write(key.getBytes());
                    byte[] bytesValue = value.getBytes();
                    if(bytesValue.length % 2 != 0){
                        bytesValue = Arrays.copyOf(bytesValue, bytesValue.length + 1);
                    }
                    stream.write(WaveParser.longToBytes(bytesValue.length));
                    stream.write(bytesValue);
                }
            }

            return stream.toByteArray();
        }
    }

    public boolean isFormat(){
        return FMT.equals(getId());
    }
    public boolean isLabels(){
        return getDataAsString().startsWith(ADTL+LABEL);
    }

    public Map<Integer, CueInfo> getCue(){

        Map<Integer, CueInfo> map = new LinkedHashMap<>();

        if(getData().length > 27){
            int cueCount = (int) WaveParser.bytesToLong(Arrays.copyOfRange(getData(), 0, 4));
            byte[] cueData = Arrays.copyOfRange(getData(), 4, getData().length);
            int maxCueCount = (cueData.length + 23) / 24;
            if(cueCount > maxCueCount){
                cueCount = maxCueCount;
            }
            int index;
            CueInfo cueInfo;
            for(int i=0; i<cueCount;i++){
                index = i * 24;
                cueInfo = new CueInfo(Arrays.copyOfRange(cueData, index, index + 24));
                map.put(cueInfo.getOrder(), cueInfo);
            }
        }
        return map;
    }

    public Map<Integer, LabelInfo> getLabels(){
        Map<Integer, LabelInfo> map = new LinkedHashMap<>();
        if(getData().length > 8){
            byte[] label = LABEL.getBytes();
            int lastIndex = -1;
            for(int i=3;i<getData().length-4;i++) {
                if(Arrays.compare(label, Arrays.copyOfRange(getData(), i, i + 4)) == 0){
                    if(lastIndex > -1){
                        map.put(lastIndex, new LabelInfo(Arrays.copyOfRange(getData(), lastIndex + 4, i - 1)));
                    }
                    lastIndex = i;
                }
            }
            if(lastIndex > -1 && !map.containsKey(lastIndex)){
                map.put(lastIndex, new LabelInfo(Arrays.copyOfRange(getData(), lastIndex + 4, getData().length - 1)));
            }
        }
        Map<Integer, LabelInfo> result = new LinkedHashMap<>();
        LabelInfo info;
        for(Integer key: map.keySet()){
            info = map.get(key);
            result.put(info.getOrder(), info);
        }
        return result;
    }

    public Map<String, String> getFormatInfo(){
        Map<String, String> map = new HashMap<>();
        if(isFormat() && getData() != null && getData().length > 0){
            try(ByteArrayInputStream stream = new ByteArrayInputStream(getData())){
                map.put("Compression", CompressionMap.MAP.get(WaveParser.bytesToShort(stream.readNBytes(2)) & 0xFFFF));
                map.put("Channels",""+WaveParser.bytesToShort(stream.readNBytes(2)));
                map.put("Sampling rate", ""+WaveParser.bytesToLong(stream.readNBytes(4)));
                map.put("Avg Bytes per second", ""+WaveParser.bytesToLong(stream.readNBytes(4)));
                map.put("Block align", ""+ WaveParser.bytesToShort(stream.readNBytes(2)));
                map.put("Bits per Sample", ""+WaveParser.bytesToShort(stream.readNBytes(2)));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return map;
    }

    public FormatInfo getFormat(){
        if(isFormat()) {
            return new FormatInfo(getData());
        }
        return null;
    }

    public boolean isCue(){
        String data = getDataAsString();
        return data.contains(DATA) && CUE.equals(getId());
    }
}
