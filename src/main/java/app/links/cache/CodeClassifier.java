/*
 * Maps a numeric code to a small category: 60001–60003 give 3, 70001–70003 give 1, 80001–80003
 * give 2, and any other code gives 0.
 */
package app.links.cache;

public class CodeClassifier {


    public static int classify(int code){

        switch(code){
            case 60001:
            case 60002:
            case 60003:
                return 3;
            case 70001:
            case 70002:
            case 70003:
                return 1;
            case 80001:
            case 80002:
            case 80003:
                return 2;
            default: return 0;
        }
    }
}
