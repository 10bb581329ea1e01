/*
 * Provides a fixed lookup table from WAVE audio compression codes to readable descriptions.
 * createMap fills a HashMap with one put per known code, and the static field MAP holds the table
 * it builds when the class is initialized. Callers look a code up with MAP.get, which returns null
 * for any code that has no entry. No other state is kept, and there is no call order to follow
 * beyond class loading.
 */
package pl.kl.tools.quicktools.utils.wave;

import java.util.HashMap;
import java.util.Map;

/**
 * Wave compression codes and their descriptions.
 */
public class CompressionMap {
	
	/**
	 * Built once when the class is initialized. It is a plain HashMap handed out directly, so a
	 * put or remove through MAP changes the table for every user of the class.
	 */
	public static final Map<Integer, String> MAP = createMap();
	
	/**
	 * Returns a new map on each call, so a caller that needs to change entries can edit its own
	 * copy without touching MAP. Keys are unsigned 16-bit values from 0x0000 to 0xFFFF. A format
	 * code held in a Java short must be widened with & 0xFFFF before lookup: 0xFFFE read as a
	 * short is -2, and -2 has no entry.
	 */
	public static Map<Integer, String> createMap() {
		// HashMap iteration does not follow the numeric order of the puts below, so a listing
		// sorted by code needs a TreeMap or an explicit sort of the keys.
		Map<Integer, String> map = new HashMap<>();
		// Code 0 is a real entry rather than an absent key, so get(0) returns a description
		// instead of null.
		map.put(0x0000,	"Unknown");
		// Code 1 is the plain PCM case, where samples are stored without compression.
		map.put(0x0001,	"Microsoft PCM (uncompressed)");
		map.put(0x0002,	"Microsoft ADPCM");
		map.put(0x0003,	"Microsoft IEEE float");
		map.put(0x0004,	"Compaq VSELP");
		map.put(0x0005,	"IBM CVSD");
		map.put(0x0006,	"ITU G.711 a-law");
		map.put(0x0007,	"ITU G.711 u-law");
		map.put(0x0008,	"Microsoft DTS");
		map.put(0x0009,	"DRM");
		map.put(0x000A,	"WMA 9 Speech");
		map.put(0x000B,	"Microsoft Windows Media RT Voice");
		map.put(0x0010,	"OKI-ADPCM");
		map.put(0x0011,	"Intel IMA/DVI-ADPCM");
		map.put(0x0012,	"Videologic Mediaspace ADPCM");
		map.put(0x0013,	"Sierra ADPCM");
		map.put(0x0014,	"Antex G.723 ADPCM");
		map.put(0x0015,	"DSP Solutions DIGISTD");
		map.put(0x0016,	"DSP Solutions DIGIFIX");
		map.put(0x0017,	"Dialogic OKI ADPCM");
		map.put(0x0018,	"Media Vision ADPCM");
		map.put(0x0019,	"HP CU");
		map.put(0x001A,	"HP Dynamic Voice");
		map.put(0x0020,	"Yamaha ADPCM");
		map.put(0x0021,	"SONARC Speech Compression");
		map.put(0x0022,	"DSP Group True Speech");
		map.put(0x0023,	"Echo Speech Corp.");
		map.put(0x0024,	"Virtual Music Audiofile AF36");
		map.put(0x0025,	"Audio Processing Tech.");
		map.put(0x0026,	"Virtual Music Audiofile AF10");
		map.put(0x0027,	"Aculab Prosody 1612");
		map.put(0x0028,	"Merging Tech. LRC");
		map.put(0x0030,	"Dolby AC2");
		map.put(0x0031,	"Microsoft GSM610");
		map.put(0x0032,	"MSN Audio");
		map.put(0x0033,	"Antex ADPCM");
		map.put(0x0034,	"Control Resources VQLPC");
		map.put(0x0035,	"DSP Solutions DIGIREAL");
		map.put(0x0036,	"DSP Solutions DIGIADPCM");
		map.put(0x0037,	"Control Resources CR10");
		map.put(0x0038,	"Natural MicroSystems VBX ADPCM");
		map.put(0x0039,	"Crystal Semiconductors IMA ADPCM");
		map.put(0x003A,	"Echo Speech ECHOSC3");
		map.put(0x003B,	"Rockwell ADPCM");
		map.put(0x003C,	"Rockwell DIGITALK");
		map.put(0x003D,	"Xebec Multimedia");
		map.put(0x0040,	"Antex G.721 ADPCM");
		map.put(0x0041,	"Antex G.728 CELP");
		map.put(0x0042,	"Microsoft MSG723");
		map.put(0x0043,	"IBM AVC ADPCM");
		map.put(0x0045,	"ITU-T G.726");
		map.put(0x0050,	"Microsoft MPEG");
		map.put(0x0051,	"RT23 or PAC");
		map.put(0x0052,	"InSoft RT24");
		map.put(0x0053,	"InSoft PAC");
		map.put(0x0055,	"MP3");
		map.put(0x0059,	"Cirrus");
		map.put(0x0060,	"Cirrus Logic");
		map.put(0x0061,	"ESS Tech. PCM");
		map.put(0x0062,	"Voxware Inc.");
		map.put(0x0063,	"Canopus ATRAC");
		map.put(0x0064,	"APICOM G.726 ADPCM");
		map.put(0x0065,	"APICOM G.722 ADPCM");
		map.put(0x0066,	"Microsoft DSAT");
		map.put(0x0067,	"Microsoft DSAT-DISPLAY");
		map.put(0x0069,	"Voxware Byte Aligned");
		map.put(0x0070,	"Voxware ACB");
		map.put(0x0071,	"Voxware AC10");
		map.put(0x0072,	"Voxware AC16");
		map.put(0x0073,	"Voxware AC20");
		map.put(0x0074,	"Voxware MetaVoice");
		map.put(0x0075,	"Voxware MetaSound");
		map.put(0x0076,	"Voxware RT29HW");
		map.put(0x0077,	"Voxware VR12");
		map.put(0x0078,	"Voxware VR18");
		map.put(0x0079,	"Voxware TQ40");
		map.put(0x007A,	"Voxware SC3");
		map.put(0x007B,	"Voxware SC3");
		map.put(0x0080,	"Soundsoft");
		map.put(0x0081,	"Voxware TQ60");
		map.put(0x0082,	"Microsoft MSRT24");
		map.put(0x0083,	"AT&T G.729A");
		map.put(0x0084,	"Motion Pixels MVI-MV12");
		map.put(0x0085,	"DataFusion G.726");
		map.put(0x0086,	"DataFusion GSM610");
		map.put(0x0088,	"Iterated Systems Audio");
		map.put(0x0089,	"Onlive");
		map.put(0x008A,	"Multitude, Inc. FT SX20");
		map.put(0x008B,	"Infocom ITâ€™S A/S G.721 ADPCM");
		map.put(0x008C,	"Convedia G729");
		map.put(0x008D,	"Congruency, Inc. (not specified)");
		map.put(0x0091,	"Siemens SBC24");
		map.put(0x0092,	"Sonic Foundry Dolby AC3 APDIF");
		map.put(0x0093,	"MediaSonic G.723");
		map.put(0x0094,	"Aculab Prosody 8kbps");
		map.put(0x0097,	"ZyXEL ADPCM");
		map.put(0x0098,	"Philips LPCBB");
		map.put(0x0099,	"Studer Professional Audio Packed");
		map.put(0x00A0,	"Maiden PhonyTalk");
		map.put(0x00A1,	"Racal Recorder GSM");
		map.put(0x00A2,	"Racal Recorder G720.a");
		map.put(0x00A3,	"Racal G723.1");
		map.put(0x00A4,	"Racal Tetra ACELP");
		map.put(0x00B0,	"NEC AAC NEC Corporation");
		map.put(0x00FF,	"AAC");
		map.put(0x0100,	"Rhetorex ADPCM");
		map.put(0x0101,	"IBM u-Law");
		map.put(0x0102,	"IBM a-Law");
		map.put(0x0103,	"IBM ADPCM");
		map.put(0x0111,	"Vivo G.723");
		map.put(0x0112,	"Vivo Siren");
		map.put(0x0120,	"Philips Speech Processing CELP");
		map.put(0x0121,	"Philips Speech Processing GRUNDIG");
		map.put(0x0123,	"Digital G.723");
		map.put(0x0125,	"Sanyo LD ADPCM");
		map.put(0x0130,	"Sipro Lab ACEPLNET");
		map.put(0x0131,	"Sipro Lab ACELP4800");
		map.put(0x0132,	"Sipro Lab ACELP8V3");
		map.put(0x0133,	"Sipro Lab G.729");
		map.put(0x0134,	"Sipro Lab G.729A");
		map.put(0x0135,	"Sipro Lab Kelvin");
		map.put(0x0136,	"VoiceAge AMR");
		map.put(0x0140,	"Dictaphone G.726 ADPCM");
		map.put(0x0150,	"Qualcomm PureVoice");
		map.put(0x0151,	"Qualcomm HalfRate");
		map.put(0x0155,	"Ring Zero Systems TUBGSM");
		map.put(0x0160,	"Microsoft Audio1");
		map.put(0x0161,	"Windows Media Audio V2 V7 V8 V9 / DivX audio (WMA) / Alex AC3 Audio");
		map.put(0x0162,	"Windows Media Audio Professional V9");
		map.put(0x0163,	"Windows Media Audio Lossless V9");
		map.put(0x0164,	"WMA Pro over S/PDIF");
		map.put(0x0170,	"UNISYS NAP ADPCM");
		map.put(0x0171,	"UNISYS NAP ULAW");
		map.put(0x0172,	"UNISYS NAP ALAW");
		map.put(0x0173,	"UNISYS NAP 16K");
		map.put(0x0174,	"MM SYCOM ACM SYC008 SyCom Technologies");
		map.put(0x0175,	"MM SYCOM ACM SYC701 G726L SyCom Technologies");
		map.put(0x0176,	"MM SYCOM ACM SYC701 CELP54 SyCom Technologies");
		map.put(0x0177,	"MM SYCOM ACM SYC701 CELP68 SyCom Technologies");
		map.put(0x0178,	"Knowledge Adventure ADPCM");
		map.put(0x0180,	"Fraunhofer IIS MPEG2AAC");
		map.put(0x0190,	"Digital Theater Systems DTS DS");
		map.put(0x0200,	"Creative Labs ADPCM");
		map.put(0x0202,	"Creative Labs FASTSPEECH8");
		map.put(0x0203,	"Creative Labs FASTSPEECH10");
		map.put(0x0210,	"UHER ADPCM");
		map.put(0x0215,	"Ulead DV ACM");
		map.put(0x0216,	"Ulead DV ACM");
		map.put(0x0220,	"Quarterdeck Corp.");
		map.put(0x0230,	"I-Link VC");
		map.put(0x0240,	"Aureal Semiconductor Raw Sport");
		map.put(0x0241,	"ESST AC3");
		map.put(0x0250,	"Interactive Products HSX");
		map.put(0x0251,	"Interactive Products RPELP");
		map.put(0x0260,	"Consistent CS2");
		map.put(0x0270,	"Sony SCX");
		map.put(0x0271,	"Sony SCY");
		map.put(0x0272,	"Sony ATRAC3");
		map.put(0x0273,	"Sony SPC");
		map.put(0x0280,	"TELUM Telum Inc.");
		map.put(0x0281,	"TELUMIA Telum Inc.");
		map.put(0x0285,	"Norcom Voice Systems ADPCM");
		map.put(0x0300,	"Fujitsu FM TOWNS SND");
		// Several descriptions repeat under different keys, such as the "not specified" entries
		// here and the two "Unknown" entries. A description therefore cannot be turned back into a
		// single code.
		map.put(0x0301,	"Fujitsu (not specified)");
		map.put(0x0302,	"Fujitsu (not specified)");
		map.put(0x0303,	"Fujitsu (not specified)");
		map.put(0x0304,	"Fujitsu (not specified)");
		map.put(0x0305,	"Fujitsu (not specified)");
		map.put(0x0306,	"Fujitsu (not specified)");
		map.put(0x0307,	"Fujitsu (not specified)");
		map.put(0x0308,	"Fujitsu (not specified)");
		map.put(0x0350,	"Micronas Semiconductors, Inc. Development");
		map.put(0x0351,	"Micronas Semiconductors, Inc. CELP833");
		map.put(0x0400,	"Brooktree Digital"); 
		map.put(0x0401,	"Intel Music Coder (IMC)");
		map.put(0x0402,	"Ligos Indeo Audio");
		map.put(0x0450,	"QDesign Music");
		map.put(0x0500,	"On2 VP7 On2 Technologies");
		map.put(0x0501,	"On2 VP6 On2 Technologies");
		map.put(0x0680,	"AT&T VME VMPCM");
		map.put(0x0681,	"AT&T TCP");
		map.put(0x0700,	"YMPEG Alpha (dummy for MPEG-2 compressor)");
		map.put(0x08AE,	"ClearJump LiteWave (lossless)");
		map.put(0x1000,	"Olivetti GSM");
		map.put(0x1001,	"Olivetti ADPCM");
		map.put(0x1002,	"Olivetti CELP");
		map.put(0x1003,	"Olivetti SBC");
		map.put(0x1004,	"Olivetti OPR");
		map.put(0x1100,	"Lernout & Hauspie");
		map.put(0x1101,	"Lernout & Hauspie CELP codec");
		map.put(0x1102,	"Lernout & Hauspie SBC codec");
		map.put(0x1103,	"Lernout & Hauspie SBC codec");
		map.put(0x1104,	"Lernout & Hauspie SBC codec");
		map.put(0x1400,	"Norris Comm. Inc.");
		map.put(0x1401,	"ISIAudio");
		map.put(0x1500,	"AT&T Soundspace Music Compression");
		map.put(0x181C,	"VoxWare RT24 speech codec");
		map.put(0x181E,	"Lucent elemedia AX24000P Music codec");
		map.put(0x1971,	"Sonic Foundry LOSSLESS");
		map.put(0x1979,	"Innings Telecom Inc. ADPCM");
		map.put(0x1C07,	"Lucent SX8300P speech codec");
		map.put(0x1C0C,	"Lucent SX5363S G.723 compliant codec");
		map.put(0x1F03,	"CUseeMe DigiTalk (ex-Rocwell)");
		map.put(0x1FC4,	"NCT Soft ALF2CD ACM");
		map.put(0x2000,	"FAST Multimedia DVM");
		map.put(0x2001,	"Dolby DTS (Digital Theater System)");
		map.put(0x2002,	"RealAudio 1 / 2 14.4");
		map.put(0x2003,	"RealAudio 1 / 2 28.8");
		map.put(0x2004,	"RealAudio G2 / 8 Cook (low bitrate)");
		map.put(0x2005,	"RealAudio 3 / 4 / 5 Music (DNET)");
		map.put(0x2006,	"RealAudio 10 AAC (RAAC)");
		map.put(0x2007,	"RealAudio 10 AAC+ (RACP)");
		map.put(0x2500,	"Reserved range to 0x2600 Microsoft");
		map.put(0x3313,	"makeAVIS (ffvfw fake AVI sound from AviSynth scripts)");
		map.put(0x4143,	"Divio MPEG-4 AAC audio");
		map.put(0x4201,	"Nokia adaptive multirate");
		map.put(0x4243,	"Divio G726 Divio, Inc.");
		map.put(0x434C,	"LEAD Speech");
		map.put(0x564C,	"LEAD Vorbis");
		map.put(0x5756,	"WavPack Audio");
		map.put(0x674F,	"Ogg Vorbis (mode 1)");
		map.put(0x6750,	"Ogg Vorbis (mode 2)");
		map.put(0x6751,	"Ogg Vorbis (mode 3)");
		map.put(0x676F,	"Ogg Vorbis (mode 1+)");
		map.put(0x6770,	"Ogg Vorbis (mode 2+)");
		map.put(0x6771,	"Ogg Vorbis (mode 3+)");
		map.put(0x7000,	"3COM NBX 3Com Corporation");
		map.put(0x706D,	"FAAD AAC");
		map.put(0x7A21,	"GSM-AMR (CBR, no SID)");
		map.put(0x7A22,	"GSM-AMR (VBR, including SID)");
		map.put(0xA100,	"Comverse Infosys Ltd. G723 1");
		map.put(0xA101,	"Comverse Infosys Ltd. AVQSBC");
		map.put(0xA102,	"Comverse Infosys Ltd. OLDSBC");
		map.put(0xA103,	"Symbol Technologies G729A");
		map.put(0xA104,	"VoiceAge AMR WB VoiceAge Corporation");
		map.put(0xA105,	"Ingenient Technologies Inc. G726");
		map.put(0xA106,	"ISO/MPEG-4 advanced audio Coding");
		map.put(0xA107,	"Encore Software Ltd G726");
		map.put(0xA109,	"Speex ACM Codec xiph.org");
		map.put(0xDFAC,	"DebugMode SonicFoundry Vegas FrameServer ACM Codec");
		map.put(0xE708,	"Unknown");
		map.put(0xF1AC,	"Free Lossless Audio Codec FLAC");
		// In the WAVE format, the extensible code means the actual sample encoding is given by a
		// subformat field later in the format chunk, so this description alone does not identify
		// the encoding.
		map.put(0xFFFE,	"Extensible");
		map.put(0xFFFF,	"Development");
		// Only the exact keys above are present. A code that falls between two keys gets no
		// description from its neighbours.
		return map;
	}
}
