/*
 * Converts Moneta Money values to and from JSON objects with two fields, numberStripped and
 * currency. c rebuilds a Money from the JSONObject taken from the parser. d passes the stripped
 * amount and the currency code to the writer between braces, or calls serializer.J when the value
 * is null.
 */
package obtano;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

import r.a_2;

import s.t_2;

import t.e1_2;
import t.i0_2;
import t.u0_2;

public class MoneyCodec implements u0_2, t_2 {

    public static final MoneyCodec a = new MoneyCodec();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T c(a_2 parser, Type type, Object fieldName) {
        JSONObject jsonObject = parser.H();
        Object currencyObj = jsonObject.get("currency");
        String currencyCode;
        // The currency may be a nested object with currencyCode or a plain string; any other shape
        // leaves the code null.
        if(currencyObj instanceof JSONObject)
            currencyCode = ((JSONObject) currencyObj).getString("currencyCode");
        else if(currencyObj instanceof String)
            currencyCode = (String) currencyObj;
        else
            currencyCode = null;
        Object number = jsonObject.get("numberStripped");

        // Only Integer, Long, BigInteger or BigDecimal amounts pass; a Double amount, for example,
        // throws UnsupportedOperationException.
        if(number instanceof BigDecimal || number instanceof Integer || number instanceof Long || number instanceof BigInteger)
            return (T) Money.of((Number) number, Monetary.getCurrency(currencyCode));
        else
            throw new UnsupportedOperationException();
    }

    @Override
    public void d(i0_2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money) object;
        if (money == null) {
            serializer.J();
            return;
        }

        e1_2 out = serializer.k;
        // getNumberStripped drops trailing zeros, so 12.50 is written as 12.5.
        out.x('{', "numberStripped", money.getNumberStripped());
        out.w(',', "currency", money.getCurrency().getCurrencyCode());
        out.write('}');
    }

    @Override
    public int b() {
        return 0;
    }
}
