/*
 * Cuts the body at each boundary delimiter taken from the Content-Type. Parts with a filename go
 * to the server's keepFile, and the URLs it returns fill "files". When such a part is declared as
 * multipart or octet-stream, its type is guessed from the file extension. Named parts without a
 * filename become string properties.
 */
package com.callevan.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Reads a multipart/form-data body: file parts are kept by the server, their URLs listed under "files". */
final class Multipart {
    private Multipart() {
    }

    static JsonObject parse(BackendServer server, String contentType, byte[] body) {
        JsonObject out = new JsonObject();
        JsonArray urls = new JsonArray();
        out.add("files", urls);
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return out;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = param(headers, "name");
            String filename = param(headers, "filename");
            if (filename != null) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                filename = URLDecoder.decode(filename, StandardCharsets.UTF_8);
                if (type.startsWith("multipart/") || type.startsWith("application/octet")) {
                    type = guessType(filename);
                }
                urls.add(server.keepFile(filename, type, content));
            } else if (name != null) {
                out.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return out;
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        return "application/octet-stream";
    }

    private static String param(String headers, String key) {
        for (String token : headers.split(";")) {
            String t = token.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).split("\r\n")[0].replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
