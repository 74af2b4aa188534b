/*
 * Reads an SQL script from the app's assets as UTF-8 and returns its statements in file order, one
 * string per statement, so that they can be run one by one.
 */
package notes.pro.android.notepad.db;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits an SQL script from the assets into its statements: "--" comment lines are dropped and
 * each statement ends with ";".
 */
public class SqlParser {

    public static List<String> parseSqlFile(String sqlFile, AssetManager assetManager) throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder statement = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(sqlFile), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                // Only whole lines are skipped: a "--" that follows code on the same line is kept
                // as part of the statement.
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                // Each line is trimmed and joined with a single space, so "CREATE TABLE t (" and
                // "id INTEGER);" become "CREATE TABLE t ( id INTEGER);".
                statement.append(trimmed).append(' ');
                // A statement closes only on a line that ends in ";", so two statements on one
                // line stay together, and text after the last ";" in the file is not returned.
                if (trimmed.endsWith(";")) {
                    statements.add(statement.toString().trim());
                    statement.setLength(0);
                }
            }
        }
        return statements;
    }
}
