/*
 * Builds a map from integer transaction codes to names by reflecting over the fields of the class
 * named by the interface name plus "$Stub". The constructor fills the map once, so it is ready as
 * soon as the object exists. A missing class or an access failure is printed and leaves the map
 * empty or partly filled.
 */
package app.binder;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;
import java.util.HashMap;

public class TransactionNameMap {

    /**
     * Keyed by each field's int value, so two fields with the same value keep only the name of the
     * one visited last.
     */
    private HashMap<Integer, String> transactionNames;
    private String interfaceName;

    TransactionNameMap(String name) {
        TraceWeaver.i(35710);
        transactionNames = new HashMap<>();
        interfaceName = name;
        loadTransactionNames();
        TraceWeaver.o(35710);
    }

    // Reads the TRANSACTION_* code constants of the interface's generated Stub class.
    private void loadTransactionNames() {
        TraceWeaver.i(35715);
        try {
            Class theClass = Class.forName(interfaceName + "$Stub");
            Field[] nameDefinitions = theClass.getDeclaredFields();
            for (Field field : nameDefinitions) {
                if (field.getName().startsWith("TRANSACTION_")) {
                    field.setAccessible(true);
                    // The Class object is passed as the receiver, which getInt ignores for static
                    // fields.
                    int n = field.getInt(theClass);
                    // For example, a field TRANSACTION_getName is stored under its value as
                    // "getName".
                    String name = field.getName().replaceFirst("TRANSACTION_","");
                    transactionNames.put(n,name);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(35715);
    }
}
