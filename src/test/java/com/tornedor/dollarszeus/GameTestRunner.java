package com.tornedor.dollarszeus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, except that the J2ME stand-ins (stubs/javax/microedition) are loaded inside
 * the sandbox. Robolectric leaves every javax.* class to the outer class loader, where MIDlet would
 * extend an Activity and Graphics draw on a Canvas other than the sandbox's own. Also, each test
 * starts as a new run of the app would: without a licence manager from an earlier test. Tests of
 * the game run with @RunWith(GameTestRunner.class).
 */
public class GameTestRunner extends RobolectricTestRunner
{
	public GameTestRunner(Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
	{
		return new J2meConfiguration(super.createClassLoaderConfig(method));
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable
	{
		super.beforeTest(sandbox, method, bootstrappedMethod);
		Class<?> trial = sandbox.getRobolectricClassLoader().loadClass("com.tornedor.dollarszeus.FreeTrial");
		Field manager = trial.getDeclaredField("sm_licenseManager");
		manager.setAccessible(true);
		manager.set(null, null);
	}

	/**
	 * The same configuration, acquiring javax.microedition classes too.
	 */
	private static final class J2meConfiguration extends InstrumentationConfiguration
	{
		J2meConfiguration(InstrumentationConfiguration c)
		{
			super(get(c, "classNameTranslations"), get(c, "interceptedMethods"), get(c, "instrumentedPackages"),
					get(c, "instrumentedClasses"), get(c, "classesToNotAcquire"), get(c, "packagesToNotAcquire"),
					get(c, "classesToNotInstrument"), get(c, "packagesToNotInstrument"), get(c, "classesToNotInstrumentRegex"));
		}

		@SuppressWarnings("unchecked")
		private static <T> T get(InstrumentationConfiguration c, String name)
		{
			try
			{
				Field field = InstrumentationConfiguration.class.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(c);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("Robolectric configuration field " + name, e);
			}
		}

		@Override
		public boolean shouldAcquire(String name)
		{
			return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
		}
	}
}
