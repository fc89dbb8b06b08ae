package commandparse;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import app.callback3.LoginHelper;
import storage.AppContextHolder;

public final class CommandParser {
    public final CommandType listener;
    public String[] parts;

    public CommandParser(CommandType listener) {
        this.listener = listener;
    }

    public static void dispatch(CommandParser parser) {
        if (parser.parts.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", parser.parts[0])) {
            AppContextHolder appContextHolder = AppContextHolder.getInstance(LoginHelper.getDefault().context);
            String firstArg = parser.parts[1];
            if (!TextUtils.isEmpty(firstArg)) {
                String secondArg = parser.parts[2];
                if (!TextUtils.isEmpty(secondArg)) {
                    appContextHolder.update(firstArg, secondArg);
                }
            }
        }
    }

    public static ArrayList parseCommands(JSONObject json) {
        ArrayList commands = new ArrayList();
        if (json == null) {
            return commands;
        }
        String names = "";
        names = json.optString("name", names);
        String[] entries = null;
        if (!TextUtils.isEmpty(names)) {
            entries = names.split(";");
        }
        if (entries == null) {
            return commands;
        }
        int i = 0;
        for (int i2 = 0; i2 < entries.length; i2 = i + 1) {
            i = i2;
            CommandType type = CommandType.fromString(entries[i2]);
            if (type != CommandType.None) {
                String[] argArray;
                String entry = entries[i2];
                CommandParser commandParser = new CommandParser(type);
                ArrayList args = new ArrayList();
                int indexOf = entry.indexOf(40);
                int lastIndexOf = entry.lastIndexOf(41);
                if (indexOf == -1 || lastIndexOf == -1 || lastIndexOf <= indexOf) {
                    argArray = null;
                } else {
                    // Arguments between the parentheses are quoted and separated by commas
                    for (String arg : entry.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
                        args.add(arg.trim().replaceAll("'", "").replaceAll("\"", ""));
                    }
                    argArray = (String[]) args.toArray(new String[0]);
                }
                commandParser.parts = argArray;
                commands.add(commandParser);
            }
        }
        return commands;
    }
}
