/*
 * Application-wide settings live here as public static mutable fields, each starting with a
 * compiled-in default that other code can read or overwrite. The nested BuildInfo holds build
 * metadata. Its init method replaces that metadata from the suite section of an INI file and
 * derives versionInt from the version string. Until init runs, readers see the defaults written
 * here. The reflection helpers at the end let a caller check, ignoring case, whether a given name
 * matches a field declared on a class or any of its superclasses.
 */
package com.draradex.core.helpers;

import com.draradex.core.defines.LocalStorageType;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The javax.inject Singleton annotation has no effect on the static fields, which are shared per
 * class loader whether or not an instance is injected.
 */
@Singleton
public class AppConfig {

    private static final Logger log = LoggerFactory.getLogger(AppConfig.class);
    
    /**
     * A plain static flag, shared by every caller in the process.
     */
    public static boolean shuttingDown = false;
    public static BuildInfo buildInfo;
    
    public static class BuildInfo {
        public static String product = "B2Win";
        public static String version = "5.0.4-dev";
        public static String versionDisplay = "";
        public static int versionInt = 504;
        public static String jre = "JRE11";
        public static String sbtVersion = "1";
        public static String scalaVersion = "1";
        public static String time = "1628155843710";
        public static String rev = "e17eaf440dd1094bc5a2b87ae430925db6d77b1c";
        public static String branch = "dev/sample";
        
        /**
         * Throws IOException when no file exists at the path, so callers must handle a missing
         * version file. The file must contain a suite section, because getProperty is called on it
         * directly. Any key missing from that section sets its field to null rather than keeping
         * the default.
         */
        public static void init(String versionFilePath) throws IOException {
            if (new File(versionFilePath).exists()) {
                Reader reader = new FileReader(versionFilePath);
                Map<String, Properties> configs = IniReader.parseINI(reader);
                
                // Only the suite section is read; any other sections returned by the parser are
                // ignored.
                Properties suiteProps = configs.get("suite");
                product = suiteProps.getProperty("product");
                version = suiteProps.getProperty("version");
                versionDisplay = suiteProps.getProperty("versionDisplay");
                jre = suiteProps.getProperty("jre");
                sbtVersion = suiteProps.getProperty("sbt");
                scalaVersion = suiteProps.getProperty("scala");
                time = suiteProps.getProperty("time");
                rev = suiteProps.getProperty("rev");
                branch = suiteProps.getProperty("branch");
                // Runs after version has been overwritten, so versionInt comes from the file's
                // version and not from the default.
                versionInt = BuildInfo.getVersionInt(BuildInfo.version);
                
                log.info("Finished reading version.ini file.");
            } else {
                throw new IOException("The version.ini file doesn't exists in " + versionFilePath);
            }
        }
        
        /**
         * Drops everything from the first hyphen on, removes the dots and parses the rest as an
         * int. For example, "5.0.4-dev" becomes "5.0.4", then "504", then 504. Since the parts are
         * joined as digits, "5.10.1" gives 5101. Any other non-digit text, or a null version,
         * makes the parse throw.
         */
        public static int getVersionInt(String version) {
            if (version.contains("-")) {
                version = version.split("-")[0];
            }
            return Integer.parseInt(version.replace(".", ""));
        }
        
        /**
         * The time field holds milliseconds since the epoch as text; a value that is not a long
         * throws NumberFormatException.
         */
        public static Date buildDate() {
            return new Date(Long.parseLong(time));
        }
        
    }
    
    public static String baseAddress = "127.0.0.1";
    public static int basePort = 5700;
    public static String internalURL = "";
    public static String baseURL = "";
    public static String system_time = "";
    public static String system_date = "";
    public static String system_name = "";

    public static String license_firstName = "";
    public static String license_lastName = "";
    public static String license_email = "";
    public static String license_company = "";
    
    public static boolean isProd = true;
    public static boolean isDraradexCustomer = false;
    public static String serverPath = "";
    public static String encryptPassword = "";
    /**
     * Set once, when the class is initialized, from NSystem.getRandomIdentifier(64). It keeps that
     * value for the life of the process unless code assigns a new one.
     */
    public static String secretKey = NSystem.getRandomIdentifier(64);
    public static String play_defaultDatasource = "";

    public static String db_url = "";
    public static String db_driver = "";
    public static String db_username = "";
    public static String db_password = "";
    
    /**
     * These three checks compare the datasource name exactly and with case. With the default empty
     * string, all of them return false.
     */
    public static boolean isOracle() {return play_defaultDatasource.equals("oracle"); }
    public static boolean isMySQL() { return play_defaultDatasource.equals("mysql"); }
    public static boolean isMSSQL() { return play_defaultDatasource.equals("mssql"); }

    public static int mail_smtp_timeout = 60000;
    public static int mail_smtp_connectiontimeout = 5000;
    public static boolean mail_smtp_starttls_enable = true;
    public static boolean mail_smtp_debug = true;
    public static boolean mail_smtp_custom_factory = false;

    public static boolean mail_smtp_auth = true;
    public static boolean mail_smtp_ssl = false;
    public static String mail_smtp_host = "smtp.gmail.com";
    /**
     * Port 587 is the standard mail submission port, and it goes with STARTTLS being enabled by
     * default above.
     */
    public static int mail_smtp_port = 587;
    public static String mail_smtp_login = "";
    public static String mail_smtp_password = "";
    public static String mail_smtp_from = "";
    public static int mail_smtp_maxretry = 3;

    public static int login_retry_mins = 15;
    public static int login_retry_count = 5;
    public static int login_resetpass_expire = 3;
    public static int login_expiration = 3;
    /**
     * Evaluates to 1800.
     */
    public static int login_idletime = 30 * 60;
    public static int login_idletimeout = 120;
    public static int login_keepalivetime = 5;

    public static String data_dir = "";
    public static String dms_dir = "";
    public static int storage_max_files = 500;
    public static String applic_dir = "applic";

    public static int download_expire_hours = 5;
    public static boolean download_checklogin = false;
    public static int login_expire_minutes = 15;
    /**
     * Copied once, at class initialization, so it starts at 15. Later assignments to
     * login_expire_minutes do not change this field.
     */
    public static int login_session_expiration = login_expire_minutes;

    public static String htmldisplaydate = "yyyy-MM-dd HH:mm:ss";

    public static int runitems_jobs_in_parallel = 2;
    public static int runitems_obo_timeout = 60;
    public static String applic_b2pdf = "b2pdf.exe";
    public static String applic_conv = "conv8.exe";
    public static String applic_bpf2pdf = "bpf2pdf8s.exe";
    public static String applic_b2ms = "b2ms.jar";
    public static String applic_b2xml = "b2xml6v.exe";
    public static String applic_bpf2txt = "bpf2txt.exe";
    public static String applic_b2winconnect = "b2winconnect.exe";
    public static String applic_mysqldump = "mysqldump.exe";
    public static String applic_qpdf = "qpdf.exe";

    public static String apiuser_apikey = "";
    public static String apiuser_secretkey = "";
    @Deprecated
    public static boolean apiuser_dontchecktoken = false;

    public static String Bpf2txt_param1 = "0";
    public static String Bpf2txt_param2 = "1";

    public static boolean ldap_enabled = false;
    public static boolean ldap_fallback = true;
    public static boolean ldap_autocreate = true;
    public static String ldap_url = "";
    public static String ldap_domain = "";
    public static String ldap_authtype = "simple";
    public static String ldap_query = "CN=Users,DC=corp,DC=example";
    public static String ldap_search_filter = "";
    public static String defaultImage = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAIwAAABtCAYAAABz2IkZAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsQAAA7EAZUrDhsAAAAZdEVYdFNvZnR3YXJlAEFkb2JlIEltYWdlUmVhZHlxyWU8AAAYF0lEQVR4Xu3d127rxtfGYaf33pAeBMlBLiD3fw05zEl6gPTe65dH+P+M+QjJlkRK9vbWCwyGnLJmlXcWh7R2csdXX33179kJJ2yJO/9Xn3DCVjgR5oSdcCLMCTvhRJgTdsKJMCfshBNhTtgJJ8IcAQdaWsTnBjmqng752UPM4MULUVr9Mw9mcPjp2Haw9rmX8ZXOWhLUE16NETR92IZE+9zIOsvCdzeCw26YYkaz8siSuhDDAGIYXXEaqBcx1RiNI5xhOc6+984w5arvRK6RxoEYAWSqSTaFtJErkS8ZVgF3sYA+76Jcvuvc2ZCMgD9L41wWue0s6pA1XRhjggFIwMFLgBLLdwXEckQMKauThXG8JDoUedaOjXHOgdUZoN18po7TedQGis80jiP50VujJTtlTBpaRbLx8yZ78eQgc5Z/KXgZnF4Et2DkAURjvkOcNgDOMM55zyhrqsoWxQFbE42Dj+zxORk69bkRZB7awPXJnr3v6sw1c811+PASuhbcYjCBj4BlfGR1QmzHGIo9HlrLpeQ7GjkjOdUd6s0OJ8IAcMrBatp1m2EPgWniMkaOxpdWIIf1yXE7T7xkumyCJMVD/FMkCcirXFXRjo82gyLQ2hHbk8Bjik96qemQdA9fikRRyUo7hCG84gu1eu347zPW6DIFIIzk41L0dyMnmWudYDt4G9ETqinv60VsZSaHvKnGtcjKnRIwxa7iXSQTbGGmYE7VXODaSNXcdrgtR6Ij8CC579JjpQFsG6a0Q2HnVuFYZJsgAnMh5rjk34qgVBKkv8mgXAClcP0wzjDmCcyziRGjrqseNQLf0U/Rfd1xLwkCPHuBcu4xTXVdA5hGMCOLa3D5wNe+YhIkg1kGQ9E4f1+l7q+HaEgZy9kXgfFllzEIgYD6f90p9KMKUNcZCNmJEEEX7TcC1Jsy2EDRZBRkQTNYRLEHyJiWAPnI5E8wlTNlDiZzWVMpm6hHGLUXQq8aNIEzo1RMQSHZx7/Hkox3CIItgF8CLgqlPQTxzwHXEkLlc3xQybIMbRRjou0yZxKNIcMHbVYQZMQZc30gQGAmiViLm7YYbRxjowCzwagFHHGVdxuheHSHG7FG5XUky4kYSBhCggkCAMAI/JQhiRJBN2UPbmIluV9xYwoAgl2k8qtyPr7ZIciLBbrjRhBmBGGWXE/bHrfn1aA/ILh5DJ8zDbUMYOD1+5uO2IswJ83EizAk74USYE3bCiTAn7ICzs/8DZhxaZv2bYrgAAAAASUVORK5CYII=";

    @Deprecated
    public static boolean cluster_enable = false;
    @Deprecated
    public static int cluster_port = 5800;
    @Deprecated
    public static String cluster_remoteip = "";
    @Deprecated
    public static String cluster_member1 = "";
    @Deprecated
    public static String cluster_member2 = "";

    public static boolean currency_api_enabled = false;
    public static int currency_update_interval = 1000;
    public static String currency_api_url = "https://api.fixer.io/latest";

    public static String signature_tsa = "";
    public static String signature_publickey = "";
    public static String signature_privatekey = "";

    public static String gSuite_appname = "";
    public static String gSuite_email = "";
    public static String gSuite_pksfile = "";

    public static boolean allow_sentry = false;
    public static String ion_keyfile = "";
    public static String ion_attributes_uniqueid = "";
    public static String ion_attributes_user = "";

    /**
     * Written as a Cache-Control max-age directive in seconds: 155520000 seconds is 1800 days.
     */
    public static String static_cache_age = "max-age=155520000";

    public static int poi_byte_array_max_override = -1;

    public static boolean for_testing = false;

    /**
     * Matches names ignoring case, so "DB_URL" finds db_url. The search covers fields of every
     * visibility, static or not, declared on the type and all its superclasses, and it stops at
     * the first match.
     */
    public static boolean hasProperty(Class<?> type, String propertyName) {
        List<Field> properties = AppConfig.getAllFields(type);
        for (Field field : properties) {
            if (field.getName().equalsIgnoreCase(propertyName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses a new list for each call, so results from separate calls never mix.
     */
    private static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        AppConfig.getAllFieldsRecursive(fields, type);
        return fields;
    }

    /**
     * Appends the type's own declared fields to the given list, then recurses into the superclass
     * until getSuperclass returns null. That happens after Object, and immediately for interfaces
     * and primitives. It returns the same list it was given, with a subclass's fields ahead of
     * those of its superclasses.
     */
    private static List<Field> getAllFieldsRecursive(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            fields = AppConfig.getAllFieldsRecursive(fields, type.getSuperclass());
        }
        return fields;
    }

    /**
     * Defaults to the H2 constant of LocalStorageType.
     */
    public static LocalStorageType localStorageType = LocalStorageType.H2;

}
