// Stand-in game: what the player is shown, captured for the game's answers.
package standin;

public final class Console {
    public static boolean echo;
    private static final StringBuilder CAPTURED = new StringBuilder();

    private Console() {
    }

    public static void print(String line) {
        CAPTURED.append(line).append('\n');
        if (echo) System.out.println(line);
    }

    /** Returns what was printed since the last take, and clears it. */
    public static String take() {
        String text = CAPTURED.toString();
        CAPTURED.setLength(0);
        return text;
    }
}
