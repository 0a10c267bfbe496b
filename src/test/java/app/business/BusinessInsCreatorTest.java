package app.business;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

import app.host2.BasePresenter;

public class BusinessInsCreatorTest {

    public interface Store extends BasePresenter {}

    public interface Session extends BasePresenter {}

    public static class StoreImpl implements Store {
        @Override public void init(Context application) {}
        @Override public void release2() {}
    }

    public static class SessionImpl implements Session {
        @Override public void init(Context application) {}
        @Override public void release2() {}
    }

    static class Registry extends BusinessInsCreator {
        Registry() {
            register(Store.class, StoreImpl.class);
            register(Session.class, SessionImpl.class);
        }
    }

    @Test
    public void createsTheRegisteredImplementationForATypeOrItsSupertype() {
        Registry registry = new Registry();
        assertSame(StoreImpl.class, registry.create(Store.class).getClass());
        // A supertype gets the first registered type assignable to it.
        assertSame(StoreImpl.class, registry.create(BasePresenter.class).getClass());
        assertTrue(registry.getRegisteredTypes().contains(Session.class));
        assertNull(registry.create(Runnable.class));
    }
}
