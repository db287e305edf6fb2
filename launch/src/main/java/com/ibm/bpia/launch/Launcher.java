package com.ibm.bpia.launch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the Eclipse IDE workbench on the bundles in target/bundles (filled by {@link BundleFolder}):
 * <pre>java -cp launch/target/classes:launch/target/org.eclipse.osgi.jar com.ibm.bpia.launch.Launcher [--tests] workspace-dir</pre>
 * With --tests the bundles in target/test-bundles join; their runner runs the registered workbench tests
 * once the window is up and closes the workbench. The sample projects in stubs/sample are copied into a
 * workspace that lacks them. Exit code 0 when the workbench was closed normally
 * (and, with --tests, no test failed).
 */
public class Launcher {

	/** The bundles started explicitly, with their start level; all others are installed at level 4 and start lazily. */
	private static final Map<String, String> STARTED = Map.of(
		"org.eclipse.equinox.common", "@2:start",
		"org.apache.felix.scr", "@2:start",
		"org.eclipse.equinox.event", "@2:start",
		"org.eclipse.core.runtime", "@4:start");

	/** Preference defaults: the workbench must not register itself as the desktop's handler of eclipse+... links. */
	private static final String CUSTOMIZATION = "org.eclipse.urischeme/skipAutoRegistration=true\n";

	/** System property the test runner sets to the number of failed tests. */
	private static final String TESTS_FAILED = "bpia.workbench.tests.failed";

	public static void main(String[] args) throws Exception {
		List<String> options = Arrays.asList(args);
		boolean tests = options.contains("--tests");
		List<String> rest = new ArrayList<>(options);
		rest.remove("--tests");
		if (rest.size() != 1) {
			System.err.println("usage: Launcher [--tests] <workspace-dir>");
			System.exit(2);
		}
		File workspace = new File(rest.get(0)).getAbsoluteFile();
		workspace.mkdirs();
		File target = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		copySample(new File(target, "../../stubs/sample"), workspace);

		List<String> bundles = new ArrayList<>();
		for (File jar : jars(new File(target, "bundles")))
			bundles.add("reference:" + jar.toURI() + STARTED.getOrDefault(symbolicName(jar), ""));
		if (tests)
			for (File jar : jars(new File(target, "test-bundles")))
				bundles.add("reference:" + jar.toURI() + "@4:start"); // started, so that one not resolving is logged

		Path configuration = Files.createTempDirectory("bpia-configuration");
		Path customization = configuration.resolve("plugin_customization.ini");
		Files.writeString(customization, CUSTOMIZATION);
		Map<String, String> properties = new HashMap<>();
		properties.put("osgi.bundles", String.join(",", bundles));
		properties.put("osgi.bundles.defaultStartLevel", "4");
		properties.put("osgi.install.area", target.toURI().toString());
		properties.put("osgi.configuration.area", configuration.toUri().toString());
		properties.put("osgi.instance.area", workspace.toURI().toString());
		properties.put("eclipse.application", "org.eclipse.ui.ide.workbench");
		properties.put("eclipse.consoleLog", "true");
		properties.put("eclipse.pluginCustomization", customization.toString());
		EclipseStarter.setInitialProperties(properties);

		BundleContext context = EclipseStarter.startup(new String[] { "-data", workspace.getPath() }, null);
		Object result = tests && !testBundlesResolved(context) ? null : EclipseStarter.run(null);
		EclipseStarter.shutdown();
		delete(configuration);
		int code = Integer.valueOf(0).equals(result) ? 0 : 1;
		if (tests && !"0".equals(System.getProperty(TESTS_FAILED)))
			code = 1;
		System.exit(code);
	}

	/** A test bundle that does not resolve (the framework has logged why) would leave the workbench open: no run then. */
	private static boolean testBundlesResolved(BundleContext context) {
		for (Bundle bundle : context.getBundles())
			if (bundle.getHeaders().get("Test-Classes") != null && bundle.getState() == Bundle.INSTALLED) {
				System.out.println("FAILED: test bundle " + bundle.getSymbolicName() + " does not resolve");
				return false;
			}
		return true;
	}

	/** Each sample project (stubs/sample) goes into a workspace that lacks it, so that the project tree shows it. */
	private static void copySample(File sample, File workspace) throws IOException {
		File[] projects = sample.listFiles(File::isDirectory);
		if (projects == null)
			return;
		for (File project : projects) {
			Path to = workspace.toPath().resolve(project.getName());
			if (Files.exists(to))
				continue;
			try (Stream<Path> files = Files.walk(project.toPath())) {
				for (Path file : (Iterable<Path>) files::iterator)
					Files.copy(file, to.resolve(project.toPath().relativize(file).toString()));
			}
		}
	}

	private static List<File> jars(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null)
			throw new IllegalStateException(folder + " is missing: build the launch module first (mvn install)");
		Arrays.sort(jars);
		return new ArrayList<>(Arrays.asList(jars));
	}

	private static String symbolicName(File jar) throws IOException {
		try (JarFile file = new JarFile(jar, false)) {
			Manifest manifest = file.getManifest();
			String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
			return name == null ? "" : name.split(";")[0].trim();
		}
	}

	private static void delete(Path folder) throws IOException {
		try (Stream<Path> files = Files.walk(folder)) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
}
