package kotlinx.coroutines.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** A continuation resumed through its dispatcher. */
public class DispatchedResumeTest {

    @Test
    public void resumeRunsTheDelegateOnlyWhenTheDispatcherRunsIt() {
        List<Runnable> dispatched = new ArrayList<>();
        Object[] resumedWith = new Object[1];
        CoroutineDispatcher dispatcher = new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                dispatched.add(block);
            }
        };
        Continuation<Object> delegate = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumedWith[0] = result;
            }
        };

        new u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(dispatcher, delegate).resumeWith("done");
        assertNull(resumedWith[0]);
        assertEquals(1, dispatched.size());

        dispatched.get(0).run();
        assertEquals("done", resumedWith[0]);
    }
}
