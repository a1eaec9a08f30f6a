/*
 * Prints one fixed dotted string to standard output and does nothing else.
 */
package air.com.melralio.popsiclemix;

public class GetVersionCode {

    public static void main(String[] args) {
        System.out.println("1.0.86");
    }
}
