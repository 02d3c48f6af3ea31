/*
 * Downloads an XML feed from a URL, parses it with the DOM API and stores each item element as a
 * row through NewDBAdapter, tagging every row with the given category. For each item it reads the
 * text of the first matching child elements and the url attribute of enclosure and
 * media:thumbnail. Any of these that is absent becomes an empty string. After all items are
 * stored, it records a timestamp for the category.
 */
package in.bgr.parser;

import android.content.Context;

import in.bgr.db.NewDBAdapter;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLParser {

    public static void parseN(Context ctx, String cat, NewDBAdapter dbase, String url_str)
                                                                      throws Exception {

        // try-with-resources closes the stream both on success and when an exception is rethrown
        // below.
        try (InputStream in = new URL(url_str).openStream()) {

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The second argument of parse is the systemId used to resolve relative references,
            // not a character set.
            Document doc = db.parse(in, "UTF-8");
            // normalize merges adjacent text nodes, so an element's plain text usually sits whole
            // in its first child, which the reads below take.
            doc.getDocumentElement().normalize();

            NodeList nodeList = doc.getElementsByTagName("item");

            for (int i = 0; i < nodeList.getLength(); i++) {
                // These are reset for each item, so a missing element gives an empty string
                // instead of the previous item's value.
                String Title = "", Link = "", Story_Date = "", Author = "", GuId = "";
                String Thumbnail_Image_Url = "", Content = "", Category_Name = "";
                String bodyImage = "";
                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                NodeList nameList = fstElmnt.getElementsByTagName("title");
                Element nameElement = (Element) nameList.item(0);
                // An empty element such as <title/> has no children, so it fails this check and
                // Title stays empty.
                if (nameElement != null && nameElement.hasChildNodes()) {
                    nameList = nameElement.getChildNodes();
                    Title = (nameList.item(0).getNodeValue().trim());
                }
                NodeList nameList3 = fstElmnt.getElementsByTagName("link");
                Element nameElement3 = (Element) nameList3.item(0);
                if (nameElement3 != null && nameElement3.hasChildNodes()) {
                    nameList3 = nameElement3.getChildNodes();
                    Link = (nameList3.item(0).getNodeValue().trim());
                }
                NodeList nameList1 = fstElmnt.getElementsByTagName("pubDate");
                Element nameElement1 = (Element) nameList1.item(0);
                if (nameElement1 != null && nameElement1.hasChildNodes()) {
                    nameList1 = nameElement1.getChildNodes();
                    Story_Date = (nameList1.item(0).getNodeValue().trim());
                }
                /* <dc:creator> */
                NodeList nameListAuthor = fstElmnt.getElementsByTagName("dc:creator");
                // The factory is not namespace-aware by default, so dc:creator is matched as a
                // literal tag name, prefix included.
                Element nameElementAuthor = (Element) nameListAuthor.item(0);
                if (nameElementAuthor != null && nameElementAuthor.hasChildNodes()) {
                    nameListAuthor = nameElementAuthor.getChildNodes();
                    Author = (nameListAuthor.item(0).getNodeValue().trim());
                }

                /* <guid> */
                NodeList nameListguid = fstElmnt.getElementsByTagName("guid");
                Element nameElementguid = (Element) nameListguid.item(0);
                if (nameElementguid != null && nameElementguid.hasChildNodes()) {
                    nameListguid = nameElementguid.getChildNodes();
                    GuId = (nameListguid.item(0).getNodeValue().trim());
                }

                NodeList nameList5 = fstElmnt.getElementsByTagName("enclosure");
                Element nameElement5 = (Element) nameList5.item(0);
                // Only the url attribute is read here, so an empty element still counts;
                // getAttribute returns an empty string when url is absent.
                if (nameElement5 != null) {
                    nameList5 = nameElement5.getChildNodes();
                    bodyImage = nameElement5.getAttribute("url").trim();
                }
                /* <media:thumbnail> */
                NodeList nameList4 = fstElmnt.getElementsByTagName("media:thumbnail");
                Element nameElement4 = (Element) nameList4.item(0);
                if (nameElement4 != null) {
                    nameList4 = nameElement4.getChildNodes();
                    Thumbnail_Image_Url = nameElement4.getAttribute("url").trim();
                }

                NodeList nameList6 = fstElmnt.getElementsByTagName("content:encoded");
                Element nameElement6 = (Element) nameList6.item(0);
                // If the content is a CDATA section, item(0) is that section node and its value is
                // the raw markup inside it.
                if (nameElement6 != null && nameElement6.hasChildNodes()) {
                    nameList6 = nameElement6.getChildNodes();
                    Content = (nameList6.item(0).getNodeValue().trim());
                }

                NodeList nameList7 = fstElmnt.getElementsByTagName("categoryBadge");
                Element nameElement7 = (Element) nameList7.item(0);
                if (nameElement7 != null && nameElement7.hasChildNodes()) {
                    nameList7 = nameElement7.getChildNodes();
                    Category_Name = (nameList7.item(0).getNodeValue().trim());
                }

                // insert XML Data into DB
                dbase.insertStoryRow(Title, Link, Story_Date, Author, GuId, bodyImage, Content,
                        Category_Name, cat, Thumbnail_Image_Url);
            }
            // insert time stamp for each category
            dbase.insertTimeForEachCategory(cat);
        } catch (Exception e) {
            // The category timestamp is written only when every item was parsed and inserted; on
            // any failure the trace is printed and the same exception reaches the caller.
            e.printStackTrace();
            throw e;

        }

    }

}
