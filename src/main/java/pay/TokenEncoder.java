package pay;

public class TokenEncoder {
}
