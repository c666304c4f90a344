package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's server's downloadable editor content: the lists
 * "api/v2/velvevex/{backgrounds,sticker,frame,fonts}" ({"data":[names]}, "?path=<Tab>/" picks a
 * tab) and their files under "storeold/". Each tab holds three plain placeholder pictures drawn
 * here (a solid square for backgrounds, a solid circle for stickers, a solid border for frames),
 * each in its own colour, and the fonts tabs copies of fonts this machine has.
 */
class EditorContent {

    private static final List<String> PICTURES = Arrays.asList("1.png", "2.png", "3.png");

    /** List name -> folder under storeold/ and its tabs ("" when the list has none). */
    private final Map<String, String[]> kinds = new LinkedHashMap<>();
    private final List<File> fonts = new ArrayList<>();

    EditorContent() {
        kinds.put("backgrounds", new String[]{"Backgrounds", "Abstract", "Classic", "Colorful", "Flower", "Islamic",
                "Linedpage", "Love"});
        kinds.put("sticker", new String[]{"Stickers", "Art", "Birds", "Boom", "Flower", "Islamic", "Indication", "Kids",
                "Label", "Love", "Poetry", "Ribbon", "Smileys", "Thankyou", "Header", "Party", "Event"});
        kinds.put("frame", new String[]{"Frames/Frame1", ""});
        kinds.put("fonts", new String[]{"Fonts", "English", "Arabic", "Farsi", "Urdu", "Hindi", "Sindhi", "Pashto"});
        for (String name : new String[]{"DejaVuSans.ttf", "DejaVuSerif.ttf"}) {
            File font = new File("/usr/share/fonts/truetype/dejavu", name);
            if (font.exists()) {
                fonts.add(font);
            }
        }
    }

    /** {"data":[names]} of a list's tab (tab like "Art/"), empty for an unknown tab; null for an unknown list. */
    JsonObject list(String kind, String tab) {
        String[] folders = kinds.get(kind);
        if (folders == null) {
            return null;
        }
        JsonArray names = new JsonArray();
        String wanted = tab == null ? "" : tab.replace("/", "");
        if (Arrays.asList(folders).subList(1, folders.length).contains(wanted)) {
            for (String name : kind.equals("fonts") ? fontNames() : PICTURES) {
                names.add(name);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", names);
        return answer;
    }

    /** A file by its path under storeold/, e.g. "Stickers/Art/2.png"; null when there is none. */
    byte[] file(String path) {
        for (Map.Entry<String, String[]> kind : kinds.entrySet()) {
            String[] folders = kind.getValue();
            for (int tab = 1; tab < folders.length; tab++) {
                String prefix = folders[0] + "/" + (folders[tab].isEmpty() ? "" : folders[tab] + "/");
                if (path.startsWith(prefix)) {
                    return item(kind.getKey(), tab, path.substring(prefix.length()));
                }
            }
        }
        return null;
    }

    private byte[] item(String kind, int tab, String name) {
        try {
            if (kind.equals("fonts")) {
                int index = fontNames().indexOf(name);
                return index < 0 ? null : Files.readAllBytes(fonts.get(index).toPath());
            }
            int number = PICTURES.indexOf(name);
            return number < 0 ? null : picture(kind, Color.getHSBColor((tab * 3 + number) / 17f, 0.7f, 0.85f));
        } catch (IOException e) {
            return null;
        }
    }

    private List<String> fontNames() {
        List<String> names = new ArrayList<>();
        for (File font : fonts) {
            names.add(font.getName());
        }
        return names;
    }

    private static byte[] picture(String kind, Color color) throws IOException {
        int size = kind.equals("sticker") ? 128 : 240;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        if (kind.equals("sticker")) {
            g.fillOval(8, 8, size - 16, size - 16);
        } else if (kind.equals("frame")) {
            g.setStroke(new BasicStroke(24));
            g.drawRect(12, 12, size - 24, size - 24);
        } else {
            g.fillRect(0, 0, size, size);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
