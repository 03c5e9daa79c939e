package obvatia.x.util;

import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.newprintingengine.exceptions.ReportServerConnectionException;

import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.primefaces.context.RequestContext;

/**
 * Builds report URLs and opens them in a new browser window through PrimeFaces.
 */
public class ReportUtils {
    private static Logger logger = new Logger(ReportUtils.class);
    /** Use the user web settings to view report */
    public static final int VIEW_RPT_USE_WEBUSER_SETTING = 1;
    /** Use the pdf viewer to view report */
    public static final int VIEW_RPT_USE_PDF = 2;
    /** Use the default viewer to view report */
    public static final int VIEW_RPT_USE_VIEWER = 3;
    /** Export the report in CSV format */
    public static final int VIEW_OPTION_EXPORT_TO_CSV = 4;
    /** Export the report in EXCEL format */
    public static final int VIEW_OPTION_EXPORT_TO_XLS = 5;


    public ReportUtils() {
    }

    /**
     * Defaults to VIEW_RPT_USE_WEBUSER_SETTING, which falls into the default branch below and is
     * therefore shown as PDF.
     */
    private static final void setUrlAttribute(ReportEngineNew ren, HttpSession session,
        HttpServletRequest request, ServletContext servletContext, Locale userLocale) throws Exception {
        setUrlAttribute(ren, session, request, servletContext, userLocale, VIEW_RPT_USE_WEBUSER_SETTING);
    }

    private static final void setUrlAttribute(ReportEngineNew ren, HttpSession session,
        HttpServletRequest request, ServletContext servletContext, Locale userLocale, int viewOption) throws Exception {
        boolean useAdvancedPreviewer = false;


        // keep this "break as is", otherwise .pdf can be opened in iframe
        switch (viewOption) {
        case VIEW_RPT_USE_PDF:
            useAdvancedPreviewer = false;
            break;
        case VIEW_RPT_USE_VIEWER:
            useAdvancedPreviewer = true;
            break;
        default:
            useAdvancedPreviewer = false; // same as pdf
            break;
        }

        ren.setLocale(userLocale);
        String urlStr = null;

        String extension = null;
        // Options 1 to 3 give html or pdf depending on the previewer, 4 gives csv, 5 gives xls,
        // and any other int gives html.
        switch (viewOption) {
        case VIEW_RPT_USE_WEBUSER_SETTING:
        case VIEW_RPT_USE_PDF:
        case VIEW_RPT_USE_VIEWER:
            extension = useAdvancedPreviewer ? "html" : "pdf";
            break;
        case VIEW_OPTION_EXPORT_TO_CSV:
            extension = "csv";
            break;
        case VIEW_OPTION_EXPORT_TO_XLS:
            extension = "xls";
            break;
        default:
            extension = "html";
            break;
        }

        urlStr = PrintingEngineManager.getInstance().getURL(ren, extension);
        String reportFileName = ren.getReportFileName();
        // The title is the file name up to its first dot, e.g. "sales.rpt" gives "sales". A name
        // without a dot is used whole. The file name must not be null.
        String[] words = reportFileName.split("\\.");

        urlStr = urlStr + "&title=" + words[0];

        // inet reports renders a tree structure with submenu on the left of the page
        urlStr = urlStr + "&hasgrouptree=false";

        // printReportInBrowser reads this "url" request attribute back.
        request.setAttribute("url", replaceRptHostAndPort(request, urlStr));
    }

    /*
     return url path from incoming request, e.g. if url=http://10.20.30.40/WebX_ags/showreport?xxx
     returns full path as computed from browser location, e.g. http://10.11.12.13/WebX_ags/showreport?xxx
     */
    private static String replaceRptHostAndPort(HttpServletRequest request, String reportUrl) {
        // Keeps only the query string after the first "?". Without a "?", idx is -1 and the whole
        // URL becomes the query string. Scheme, host, port and context come from the incoming
        // request, so the browser reaches the report through this application's
        // /generateinetreport path.
        int idx = reportUrl.indexOf("?");
        String urlStr = reportUrl.substring(idx + 1);

        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath()
                + "/generateinetreport?" + urlStr;
    }


    public static final String printReport(ReportEngineNew ren) throws Exception {
        return printReport(ren, VIEW_RPT_USE_WEBUSER_SETTING);
    }

    /**
     * Needs a current FacesContext. Returns null so JSF stays on the current page.
     */
    public static final String printReport(ReportEngineNew ren, int viewOption) throws Exception {
        ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) context.getRequest();
        HttpSession session = request.getSession();
        ServletContext servletContext = (ServletContext) context.getContext();
        Locale userLocale = FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();

        setUrlAttribute(ren, session, request, servletContext, userLocale, viewOption);
        return printReportInBrowser(request);
    }

    /**
     * A new Window is opened, where the Report is shown
     * @return null to keep page unchanged;
     */
    private static final String printReportInBrowser(HttpServletRequest request) {
        String url = (String) request.getAttribute("url");

        // The previewer is detected from the URL text, not from the view option.
        boolean isAdvancedPreviewer = (url != null) && (url.contains("&init=html"));

        boolean isCSV = false;

        // Only the exact String "true" counts as CSV. A non-String attribute value makes the cast
        // throw.
        if (request.getAttribute("isCSV") != null) {
            isCSV = ((String) request.getAttribute("isCSV")).equals("true");
        }

        if (!isAdvancedPreviewer && isCSV) {
            //append an extra parameter to work invalid url preparations that would throw exceptions later on
            url += "&x=x.csv";
        }

        logger.debug("Openning report windows for: " + url);

        // escape the url for the single-quoted javascript string literal
        String jsUrl = String.valueOf(url).replace("\\", "\\\\").replace("'", "\\'");
        RequestContext.getCurrentInstance().execute("window.open('" + jsUrl + "');");

        return null;
    }


    /**
     * Rewrites the report SQL into a count query and runs it. It returns true whenever it returns,
     * and any exception reaches the caller. The count is only logged.
     */
    public static boolean allowReportPreview(FacesContext facesContext, String startDate, String endDate, Locale locale, FacesMessage facesMessage,
            ReportEngineNew ren) throws Exception { //TODO Think of the right exception
        String sqlStatement = PrintingEngineManager.getInstance().getSQL(ren);
        logger.debug("SQL Report1=" + sqlStatement);

        // Each '+' becomes ' ', which has the same length. The loop rescans from the start because
        // a replacement can expose a new match, e.g. "'+'+'" becomes "' '+'" and then "' ' '". It
        // ends because every pass removes one '+'.
        int index = sqlStatement.indexOf("'+'"); // some providers construct sql after param evaluation
        // and then the sql can be a mixture of {} ' ' and something like '+' 
        // this does not work as cut-in procedure under oracle 
        while (index != -1) {
            sqlStatement = sqlStatement.substring(0, index) + "' '" + sqlStatement.substring(index + 3);
            index = sqlStatement.indexOf("'+'");
        }

        sqlStatement = sqlStatement.replaceAll("fn UCASE", "UPPER");

        StringBuilder sqlBuffer = new StringBuilder(sqlStatement);

        // Replaces each pair of {} blocks with the start and end date
        int startPosition = 0;
        int endPosition = 0;

        // Fills brace blocks alternately with startDate and endDate, e.g. "d >= {a} and d <= {b}"
        // gets the start date, then the end date. With an odd number of blocks, the last one gets
        // startDate. Each "}" must come after the first "{", otherwise replace throws.
        startPosition = sqlStatement.indexOf("{");
        endPosition = sqlStatement.indexOf("}");

        while (startPosition != -1) {
            startPosition = sqlStatement.indexOf("{");
            endPosition = sqlStatement.indexOf("}");

            if (startPosition != -1) {
                // Single quotes in the date are doubled so the value cannot end the SQL literal.
                sqlBuffer.replace(startPosition, endPosition + 1, "to_date('" + String.valueOf(startDate).replace("'", "''") + "', 'yyyy-mm-dd')");
            }

            // Indexes are searched on the String but applied to the buffer, so the two must be
            // synced after every replacement.
            sqlStatement = sqlBuffer.toString();

            startPosition = sqlStatement.indexOf("{");
            endPosition = sqlStatement.indexOf("}");

            if (startPosition != -1) {
                sqlBuffer.replace(startPosition, endPosition + 1, "to_date('" + String.valueOf(endDate).replace("'", "''") + "', 'yyyy-mm-dd')");
            }

            sqlStatement = sqlBuffer.toString();

            startPosition = sqlStatement.indexOf("{");
        }

        logger.debug("SQL Report2=" + sqlStatement);
        // CRLF is handled first, so each pair becomes one space rather than two.
        sqlStatement = sqlStatement.replaceAll("\r\n", " ");
        sqlStatement = sqlStatement.replaceAll("\r", " ");
        sqlStatement = sqlStatement.replaceAll("\n", " ");

        // Replaces the select list up to the first " from " with count(*), e.g. "select a, b from
        // t" gives "select count(*) from t". Line breaks were turned into spaces first so " from "
        // is found after a newline. A " from " at position 0, or none at all, leaves the SQL
        // unchanged.
        int fromIndex = sqlStatement.toLowerCase().indexOf(" from ");

        if (fromIndex > 0) {
            sqlStatement = "select count(*)" + sqlStatement.substring(fromIndex);
        }

        logger.debug("SQL Processed=" + sqlStatement);

        long count = Utils.getProxy().getAppServerMgr().getResultSqlCount(sqlStatement);
        logger.debug("SQL Result=" + count);

        return true;
    }


    /**
     * Variant without dates: braces are blanked instead of filled. Only
     * ReportServerConnectionException is handled, and it yields false. Other exceptions reach the
     * caller.
     */
    public static boolean allowReportPreview(FacesContext facesContext, Locale locale, ReportEngineNew ren) throws Exception { //TODO Think of the right exception
        try {
            String sqlStatement = PrintingEngineManager.getInstance().getSQL(ren);
            logger.debug("SQL Report1=" + sqlStatement);

            int index = sqlStatement.indexOf("'+'"); // some providers construct sql after param evaluation
            // and then the sql can be a mixture of {} ' ' and something like '+' 
            // this does not work as cut-in procedure under oracle 
            while (index != -1) {
                sqlStatement = sqlStatement.substring(0, index) + "' '" + sqlStatement.substring(index + 3);
                index = sqlStatement.indexOf("'+'");
            }

            // { , are removed to avoid problems with cut-in procedure
            while (sqlStatement.indexOf('{') != -1) {
                sqlStatement = sqlStatement.replace('{', ' ');
            }

            sqlStatement = sqlStatement.replaceAll("fn UCASE", "UPPER");

            while (sqlStatement.indexOf('}') != -1) {
                sqlStatement = sqlStatement.replace('}', ' ');
            }

            logger.debug("SQL Report2=" + sqlStatement);
            sqlStatement = sqlStatement.replaceAll("\r\n", " ");
            sqlStatement = sqlStatement.replaceAll("\r", " ");
            sqlStatement = sqlStatement.replaceAll("\n", " ");

            int fromIndex = sqlStatement.toLowerCase().indexOf(" from ");

            if (fromIndex > 0) {
                sqlStatement = "select count(*)" + sqlStatement.substring(fromIndex);
            }

            logger.debug("SQL Processed=" + sqlStatement);

            long count = Utils.getProxy().getAppServerMgr().getResultSqlCount(sqlStatement);
            logger.debug("SQL Result=" + count);

            return true;
        } catch (ReportServerConnectionException e) {
            ExceptionHandler.handleException(e.getMessage(), e);
            return false;
        }
    }
}
