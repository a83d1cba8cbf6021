/*
 * Builds a lookup from standard USA street-suffix abbreviations to the spellings that normalize to
 * them, and serves it read-only. The private constructor first fills an insertion-ordered forward
 * map whose keys are spellings and whose values are abbreviations. It then passes that map to
 * ReverseHashMap.getReverseMap, wraps the Map<String, List<String>> result as unmodifiable, and
 * stores it in the instance field. Because INSTANCE is created eagerly, this work runs during
 * class initialization, which the JVM performs once under its own lock, so getMap needs no
 * synchronization and every call returns the same map. The forward map is local to the constructor
 * and is not kept in any field.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.ReverseHashMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holder: callers never construct it and reach the data only through the static getMap.
 */
public class USASuffixRevMapFactory {

    /**
     * Assigned exactly once in the constructor. Being final and published through class
     * initialization, it can be read by any thread without locking. Its keys are the abbreviation
     * values written by fillTheMap, such as VIS.
     */
    private final Map<String, List<String>> sfxRevMap;

    // initialize the single instance
    private static final USASuffixRevMapFactory INSTANCE = new USASuffixRevMapFactory();

    /**
     * Private, so INSTANCE is the only object. The steps must run in this order because the
     * reversal reads the forward map and must only do so after fillTheMap has finished populating
     * it.
     */
    private USASuffixRevMapFactory() {
        // HashMap rounds an initial capacity of 809 up to a 1024-bucket table, which resizes only
        // past 768 entries at the default 0.75 load factor. fillTheMap puts far fewer entries, so
        // filling never rehashes. LinkedHashMap also keeps the put order for any code that
        // iterates it.
        Map<String, String> tempMap = new LinkedHashMap<String, String>(809);

        // fillTheMap only writes to its argument and reads no static field, so calling it while
        // INSTANCE is being initialized does not depend on the order in which fields are declared.
        fillTheMap(tempMap);

        // Several spellings share one abbreviation. For example, VISTA, VST, VSTA and VIST all
        // have the value VIS, so VIS becomes a single key whose list comes from those four keys.
        // The wrapper rejects put, remove and clear on the outer map with
        // UnsupportedOperationException.
        sfxRevMap = Collections.unmodifiableMap(ReverseHashMap.getReverseMap(tempMap));
    }

    /**
     * This method returns an unmodifiable Suffix RevMap.
     *
     * @return an unmodifiable map from each standard suffix abbreviation to its spellings
     */
    public static Map<String, List<String>> getMap() {
        // The first access to this class triggers initialization, so the first caller pays for
        // building the map and later callers get the already built instance directly.
        return INSTANCE.sfxRevMap;
    }

    // maps each suffix spelling to its standard abbreviation
    private static void fillTheMap(Map<String, String> map) {

        // Map.put replaces the value of an existing key, so each spelling must appear only once,
        // or the later line silently wins. Entries are grouped by suffix and run roughly from W
        // back to A.
        map.put("WELLS", "WLS");
        map.put("WELL", "WL");

        // Here the value WAY is longer than its key WY. WAY itself is never a key, so only WY is
        // listed under WAY. The same holds for WALK, SPUR, PIKE, PATH, LOOP, ISLE and OVAL, which
        // appear only as values.
        map.put("WY", "WAY");

        map.put("WALKS", "WALK");

        map.put("VISTA", "VIS");
        map.put("VST", "VIS");
        map.put("VSTA", "VIS");
        map.put("VIST", "VIS");

        map.put("VILLE", "VL");

        map.put("VILLAGES", "VLGS");
        map.put("VILLAGE", "VLG");
        map.put("VILLG", "VLG");
        map.put("VILLAG", "VLG");
        map.put("VILL", "VLG");
        map.put("VILLIAGE", "VLG");

        map.put("VIEWS", "VWS");
        map.put("VIEW", "VW");

        map.put("VIADUCT", "VIA");
        map.put("VDCT", "VIA");
        map.put("VIADCT", "VIA");

        map.put("VALLEYS", "VLYS");
        map.put("VALLEY", "VLY");
        map.put("VLLY", "VLY");
        map.put("VALLY", "VLY");

        map.put("UNIONS", "UNS");
        map.put("UNION", "UN");

        map.put("UNDERPASS", "UPAS");

        map.put("TURNPIKE", "TPKE");
        map.put("TPK", "TPKE");
        map.put("TRNPK", "TPKE");
        map.put("TRPK", "TPKE");
        map.put("TURNPK", "TPKE");

        map.put("TUNNEL", "TUNL");
        map.put("TUNNL", "TUNL");
        map.put("TUNEL", "TUNL");
        // Plural spellings in this group share the singular value TUNL rather than having a plural
        // code. The TRAIL, TRACK, TRACE, RANCH, FOREST, PARKWAY, HOLLOW and LANE groups do the
        // same.
        map.put("TUNNELS", "TUNL");
        map.put("TUNLS", "TUNL");

        map.put("TRAIL", "TRL");
        // Very short keys such as TR, LA, CR, CK, PK and HT each map to exactly one abbreviation,
        // so an input of CR normalizes to CRK and TR to TRL.
        map.put("TR", "TRL");
        map.put("TRLS", "TRL");
        map.put("TRAILS", "TRL");

        map.put("TRAFFICWAY", "TRFY");

        map.put("TRACK", "TRAK");
        map.put("TRK", "TRAK");
        map.put("TRACKS", "TRAK");
        map.put("TRKS", "TRAK");

        map.put("TRACE", "TRCE");
        map.put("TRACES", "TRCE");

        map.put("THROUGHWAY", "TRWY");

        map.put("TERRACE", "TER");
        map.put("TERR", "TER");

        map.put("SUMMIT", "SMT");
        map.put("SUMITT", "SMT");
        map.put("SUMIT", "SMT");

        map.put("STREETS", "STS");
        map.put("STREET", "ST");
        map.put("STR", "ST");
        map.put("STRT", "ST");

        map.put("STREAM", "STRM");
        map.put("STREME", "STRM");

        map.put("STRAVENUE", "STRA");
        map.put("STRVNUE", "STRA");
        map.put("STRVN", "STRA");
        map.put("STRAVN", "STRA");
        map.put("STRAVEN", "STRA");
        map.put("STRAVE", "STRA");
        map.put("STRAV", "STRA");

        map.put("STATION", "STA");
        map.put("STN", "STA");
        map.put("STATN", "STA");

        map.put("SQUARES", "SQS");
        map.put("SQRS", "SQS");
        map.put("SQUARE", "SQ");
        map.put("SQR", "SQ");
        map.put("SQU", "SQ");
        map.put("SQRE", "SQ");

        map.put("SPURS", "SPUR");

        map.put("SPRINGS", "SPGS");
        map.put("SPRNGS", "SPGS");
        map.put("SPNGS", "SPGS");
        map.put("SPRING", "SPG");
        map.put("SPRNG", "SPG");
        map.put("SPNG", "SPG");

        map.put("SKYWAY", "SKWY");

        map.put("SHORES", "SHRS");
        map.put("SHOARS", "SHRS");
        map.put("SHORE", "SHR");
        map.put("SHOAR", "SHR");

        map.put("SHOALS", "SHLS");
        map.put("SHOAL", "SHL");

        map.put("ROUTE", "RTE");

        map.put("ROADS", "RDS");
        map.put("ROAD", "RD");

        map.put("RIVER", "RIV");
        map.put("RVR", "RIV");
        map.put("RIVR", "RIV");

        map.put("RIDGES", "RDGS");
        map.put("RIDGE", "RDG");
        map.put("RDGE", "RDG");

        map.put("REST", "RST");

        map.put("RAPIDS", "RPDS");
        map.put("RAPID", "RPD");

        map.put("RANCH", "RNCH");
        map.put("RANCHES", "RNCH");
        map.put("RNCHS", "RNCH");

        map.put("RADIAL", "RADL");
        map.put("RAD", "RADL");
        map.put("RADIEL", "RADL");

        map.put("PRAIRIE", "PR");
        map.put("PRARIE", "PR");
        map.put("PRR", "PR");

        map.put("PORTS", "PRTS");
        map.put("PORT", "PRT");

        map.put("POINTS", "PTS");
        map.put("POINT", "PT");

        map.put("PLAZA", "PLZ");
        map.put("PLZA", "PLZ");

        map.put("PLANES", "PLNS");
        map.put("PLAINS", "PLNS");
        map.put("PLAINES", "PLNS");
        map.put("PLAIN", "PLN");

        map.put("PLACE", "PL");

        map.put("PINES", "PNES");
        map.put("PINE", "PNE");

        map.put("PIKES", "PIKE");

        map.put("PATHS", "PATH");

        map.put("PASSAGE", "PSGE");

        map.put("PARKWAY", "PKWY");
        map.put("PKY", "PKWY");
        map.put("PKWAY", "PKWY");
        map.put("PARKWY", "PKWY");
        map.put("PARKWAYS", "PKWY");
        map.put("PKWYS", "PKWY");

        map.put("PARKS", "PARK");
        map.put("PRK", "PARK");
        map.put("PK", "PARK");

        map.put("OVERPASS", "OPAS");

        map.put("OVL", "OVAL");

        map.put("ORCHARD", "ORCH");
        map.put("ORCHRD", "ORCH");

        map.put("NECK", "NCK");

        map.put("MOUNTAINS", "MTNS");
        map.put("MNTNS", "MTNS");
        map.put("MOUNTAIN", "MTN");
        map.put("MOUNTIN", "MTN");
        map.put("MNTN", "MTN");
        map.put("MTIN", "MTN");
        map.put("MNTAIN", "MTN");
        map.put("MOUNT", "MT");
        map.put("MNT", "MT");

        map.put("MOTORWAY", "MTWY");

        map.put("MISSION", "MSN");
        map.put("MSSN", "MSN");
        map.put("MISSN", "MSN");

        map.put("MILLS", "MLS");

        map.put("MILL", "ML");

        map.put("MEADOWS", "MDWS");
        map.put("MEDOWS", "MDWS");

        map.put("MEADOW", "MDW");

        map.put("MANORS", "MNRS");

        map.put("MANOR", "MNR");

        map.put("LOOPS", "LOOP");

        map.put("LODGE", "LDG");
        map.put("LODG", "LDG");
        map.put("LDGE", "LDG");

        map.put("LOCKS", "LCKS");

        map.put("LOCK", "LCK");

        map.put("LOAF", "LF");

        map.put("LIGHTS", "LGTS");

        map.put("LIGHT", "LGT");

        map.put("LANE", "LN");
        map.put("LA", "LN");
        map.put("LANES", "LN");

        map.put("LANDING", "LNDG");
        map.put("LNDNG", "LNDG");

        map.put("LAKES", "LKS");

        map.put("LAKE", "LK");

        map.put("KNOLLS", "KNLS");

        map.put("KNOLL", "KNL");
        map.put("KNOL", "KNL");

        map.put("KEYS", "KYS");

        map.put("KEY", "KY");

        map.put("JUNCTIONS", "JCTS");
        map.put("JCTNS", "JCTS");
        map.put("JUNCTION", "JCT");
        map.put("JCTN", "JCT");
        map.put("JUNCTON", "JCT");
        map.put("JUNCTN", "JCT");
        map.put("JCTION", "JCT");

        map.put("ISLES", "ISLE");

        map.put("ISLANDS", "ISS");
        map.put("ISLNDS", "ISS");
        map.put("ISLAND", "IS");
        map.put("ISLND", "IS");

        map.put("INLET", "INLT");

        map.put("HOLLOW", "HOLW");
        map.put("HOLLOWS", "HOLW");
        map.put("HOLWS", "HOLW");
        map.put("HLLW", "HOLW");

        map.put("HILLS", "HLS");

        map.put("HILL", "HL");

        map.put("HIGHWAY", "HWY");
        map.put("HWAY", "HWY");
        map.put("HIGHWY", "HWY");
        map.put("HIWY", "HWY");
        map.put("HIWAY", "HWY");

        // Unlike most pairs here, the singular HEIGHT and the short HT join the plural HTS instead
        // of a separate singular code, so HTS collects four spellings.
        map.put("HEIGHTS", "HTS");
        map.put("HGTS", "HTS");
        map.put("HEIGHT", "HTS");
        map.put("HT", "HTS");

        map.put("HAVEN", "HVN");
        map.put("HAVN", "HVN");

        map.put("HARBORS", "HBRS");
        map.put("HARBOR", "HBR");
        map.put("HRBOR", "HBR");
        map.put("HARBR", "HBR");
        map.put("HARB", "HBR");

        map.put("GROVES", "GRVS");
        map.put("GROVE", "GRV");
        map.put("GROV", "GRV");

        map.put("GREENS", "GRNS");

        map.put("GREEN", "GRN");

        map.put("GLENS", "GLNS");

        map.put("GLEN", "GLN");

        map.put("GATEWAY", "GTWY");
        map.put("GATEWY", "GTWY");
        map.put("GTWAY", "GTWY");
        map.put("GATWAY", "GTWY");

        map.put("GARDENS", "GDNS");
        map.put("GRDNS", "GDNS");

        map.put("GARDEN", "GDN");
        map.put("GRDN", "GDN");
        map.put("GRDEN", "GDN");
        map.put("GARDN", "GDN");

        map.put("FREEWAY", "FWY");
        map.put("FRWY", "FWY");
        map.put("FRWAY", "FWY");
        map.put("FREEWY", "FWY");

        map.put("FORT", "FT");
        map.put("FRT", "FT");

        map.put("FORKS", "FRKS");

        map.put("FORK", "FRK");

        map.put("FORGES", "FRGS");

        map.put("FORGE", "FRG");
        map.put("FORG", "FRG");

        map.put("FOREST", "FRST");
        map.put("FORESTS", "FRST");

        map.put("FORDS", "FRDS");

        map.put("FORD", "FRD");

        map.put("FLATS", "FLTS");

        map.put("FLAT", "FLT");

        map.put("FIELDS", "FLDS");

        map.put("FIELD", "FLD");

        map.put("FERRY", "FRY");
        map.put("FRRY", "FRY");

        map.put("FALLS", "FLS");

        map.put("EXTENSIONS", "EXTS");

        map.put("EXTENSION", "EXT");
        map.put("EXTNSN", "EXT");
        map.put("EXTN", "EXT");

        map.put("EXPRESSWAY", "EXPY");
        map.put("EXPW", "EXPY");
        map.put("EXPRESS", "EXPY");
        map.put("EXPR", "EXPY");
        map.put("EXP", "EXPY");

        map.put("ESTATES", "ESTS");

        map.put("ESTATE", "EST");

        map.put("DRIVE", "DR");
        map.put("DRV", "DR");
        // DRIVES sits inside the DR group but has its own value DRS, so it ends up under DRS, not
        // DR. Grouping lines in this method is only visual; the value alone decides where a
        // spelling lands.
        map.put("DRIVES", "DRS");
        map.put("DRIV", "DR");

        map.put("DIVIDE", "DV");
        map.put("DIV", "DV");
        map.put("DVD", "DV");

        map.put("DAM", "DM");

        map.put("DALE", "DL");

        map.put("CURVE", "CURV");
        map.put("CRV", "CURV");

        map.put("CROSSROAD", "XRD");

        map.put("CROSSING", "XING");
        map.put("CRSSNG", "XING");
        map.put("CRSSING", "XING");

        map.put("CREST", "CRST");

        map.put("CRESCENT", "CRES");
        map.put("CRSNT", "CRES");
        map.put("CRSENT", "CRES");
        map.put("CRSCNT", "CRES");
        map.put("CRESENT", "CRES");
        map.put("CRECENT", "CRES");

        map.put("CREEK", "CRK");
        map.put("CR", "CRK");
        map.put("CK", "CRK");

        map.put("COVES", "CVS");
        map.put("COVE", "CV");

        map.put("COURTS", "CTS");
        map.put("COURT", "CT");
        map.put("CRT", "CT");

        map.put("COURSE", "CRSE");

        map.put("CORNERS", "CORS");

        map.put("CORNER", "COR");

        map.put("COMMON", "CMN");

        map.put("CLUB", "CLB");

        map.put("CLIFFS", "CLFS");

        map.put("CLIFF", "CLF");

        map.put("CIRCLES", "CIRS");

        map.put("CIRCLE", "CIR");
        map.put("CRCL", "CIR");
        map.put("CRCLE", "CIR");
        map.put("CIRCL", "CIR");
        map.put("CIRC", "CIR");

        map.put("CENTERS", "CTRS");
        // CTR gathers seven spellings here, from CENTER down to CEN, tied with STRA for the
        // largest group in the map.
        map.put("CENTER", "CTR");
        map.put("CNTR", "CTR");
        map.put("CNTER", "CTR");
        map.put("CENTRE", "CTR");
        map.put("CENTR", "CTR");
        map.put("CENT", "CTR");
        map.put("CEN", "CTR");

        map.put("CAUSEWAY", "CSWY");
        map.put("CAUSWAY", "CSWY");

        map.put("CAPE", "CPE");

        map.put("CANYON", "CYN");
        map.put("CNYN", "CYN");
        map.put("CANYN", "CYN");

        map.put("CAMP", "CP");
        map.put("CMP", "CP");

        map.put("BYPASS", "BYP");
        map.put("BYPS", "BYP");
        map.put("BYPAS", "BYP");
        map.put("BYPA", "BYP");

        map.put("BURGS", "BGS");

        map.put("BURG", "BG");

        map.put("BROOKS", "BRKS");

        map.put("BROOK", "BRK");

        map.put("BRIDGE", "BRG");
        map.put("BRDGE", "BRG");

        map.put("BRANCH", "BR");
        map.put("BRNCH", "BR");

        map.put("BOULEVARD", "BLVD");
        map.put("BOUL", "BLVD");
        map.put("BOULV", "BLVD");

        map.put("BOTTOM", "BTM");
        map.put("BOTTM", "BTM");
        map.put("BOT", "BTM");

        map.put("BLUFFS", "BLFS");

        map.put("BLUFF", "BLF");
        map.put("BLUF", "BLF");

        map.put("BEND", "BND");

        map.put("BEACH", "BCH");

        map.put("BAYOU", "BYU");
        map.put("BAYOO", "BYU");

        map.put("AVENUE", "AVE");
        map.put("AV", "AVE");
        map.put("AVN", "AVE");
        map.put("AVNUE", "AVE");
        map.put("AVENU", "AVE");
        map.put("AVEN", "AVE");

        map.put("ARCADE", "ARC");
        // ARC maps to itself, the only entry whose key equals its value. After the reversal ARC is
        // therefore listed among its own spellings, while abbreviations such as VIS are not.
        map.put("ARC", "ARC");

        map.put("ANNEX", "ANX");
        map.put("ANEX", "ANX");
        map.put("ANNX", "ANX");

        // ALLEY, ALLY and ALLEE all take the value ALY, so ALY ends up with three spellings. This
        // is the last group written before the constructor reverses the map.
        map.put("ALLEY", "ALY");
        map.put("ALLY", "ALY");
        map.put("ALLEE", "ALY");
    }
}
