package com.ibm.bpia.launch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Build step of the launch module (run by Maven, see pom.xml).
 * <ul>
 * <li>{@code BundleFolder bundles <launch-dir>}: fills target/bundles with the platform jars listed in
 * target/dependencies.txt (jars without OSGi headers get them, commons-jxpath gets optional imports),
 * and with the jar of every module of the root pom that is a bundle; the framework jar goes to
 * target/org.eclipse.osgi.jar.</li>
 * <li>{@code BundleFolder tests <launch-dir>}: fills target/test-bundles with JUnit (target/test-dependencies.txt)
 * and the workbench test bundle compiled from src/test/bundle, and empties target/test-workspace.</li>
 * </ul>
 */
public class BundleFolder {

	/** Jars from Maven Central that have no OSGi headers: artifact id -> Bundle-SymbolicName given to them. */
	private static final Map<String, String> WRAPPED = Map.of(
		"batik-css", "org.apache.batik.css",
		"batik-util", "org.apache.batik.util",
		"batik-constants", "org.apache.batik.constants",
		"batik-i18n", "org.apache.batik.i18n",
		"xmlgraphics-commons", "org.apache.xmlgraphics",
		"commons-logging", "org.apache.commons.logging",
		"xml-apis-ext", "org.w3c.css.sac",
		"junit", "org.junit",
		"hamcrest-core", "org.hamcrest.core");

	/** commons-jxpath 1.3 imports these for features the workbench does not use: the imports become optional. */
	private static final String[] OPTIONAL_IMPORTS = { "javax.servlet", "org.jdom", "org.apache.commons.beanutils" };

	private static final Pattern ARTIFACT = Pattern.compile("(.+?)-(\\d[^-]*)(-.*)?\\.jar");

	public static void main(String[] args) throws Exception {
		File launch = new File(args[1]).getCanonicalFile();
		File target = new File(launch, "target");
		if (args[0].equals("bundles")) {
			File out = new File(target, "bundles");
			for (File jar : listed(new File(target, "dependencies.txt")))
				addPlatformJar(jar, out, target);
			addProjectBundles(launch, out);
			removeOthers(out);
		} else {
			File out = new File(target, "test-bundles");
			for (File jar : listed(new File(target, "test-dependencies.txt")))
				addPlatformJar(jar, out, target);
			buildTestBundle(new File(launch, "src/test/bundle"), target, out);
			removeOthers(out);
			emptyFolder(new File(target, "test-workspace"));
		}
	}

	/** The jars written or kept in this run: the folder is updated in place, so a workbench running from it keeps its unchanged jars. */
	private static final Set<File> written = new HashSet<>();

	/** Whether {@code to} was made from {@code from} before (it then has its time stamp); else it is going to be written now. */
	private static boolean upToDate(File from, File to) {
		to.getParentFile().mkdirs();
		written.add(to);
		return to.isFile() && to.lastModified() == from.lastModified();
	}

	private static void copy(File from, File to) throws IOException {
		if (!upToDate(from, to))
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
	}

	private static void removeOthers(File folder) {
		for (File file : folder.listFiles())
			if (!written.contains(file))
				file.delete();
	}

	private static void addPlatformJar(File jar, File out, File target) throws IOException {
		Manifest manifest = manifest(jar);
		String name = symbolicName(manifest);
		if ("org.eclipse.osgi".equals(name)) {
			copy(jar, new File(target, "org.eclipse.osgi.jar"));
		} else if ("org.apache.commons.jxpath".equals(name)) {
			Attributes main = manifest.getMainAttributes();
			main.putValue("Import-Package", optionalImports(main.getValue("Import-Package")));
			rewrite(jar, main, new File(out, jar.getName()));
		} else if (name != null) {
			copy(jar, new File(out, jar.getName()));
		} else {
			Matcher m = ARTIFACT.matcher(jar.getName());
			String bundle = m.matches() ? WRAPPED.get(m.group(1)) : null;
			if (bundle == null)
				throw new IllegalStateException(jar + " has no OSGi headers and no entry in BundleFolder.WRAPPED");
			wrap(jar, bundle, osgiVersion(m.group(2)), new File(out, jar.getName()));
		}
	}

	/** Gives a plain jar the headers of a bundle that exports all its packages and imports what it needs when it needs it. */
	private static void wrap(File jar, String bundle, String version, File to) throws IOException {
		if (upToDate(jar, to))
			return;
		TreeSet<String> packages = new TreeSet<>();
		try (JarFile file = new JarFile(jar)) {
			for (Enumeration<JarEntry> e = file.entries(); e.hasMoreElements();) {
				String entry = e.nextElement().getName();
				if (entry.endsWith(".class") && entry.contains("/") && !entry.startsWith("META-INF/"))
					packages.add(entry.substring(0, entry.lastIndexOf('/')).replace('/', '.'));
			}
		}
		List<String> exports = new ArrayList<>();
		for (String p : packages)
			exports.add(p + ";version=\"" + version + "\"");
		Attributes main = new Attributes();
		main.putValue("Manifest-Version", "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", bundle);
		main.putValue("Bundle-Version", version);
		main.putValue("Bundle-Name", bundle);
		main.putValue("Export-Package", String.join(",", exports));
		main.putValue("DynamicImport-Package", "*");
		rewrite(jar, main, to);
	}

	private static String optionalImports(String header) {
		List<String> clauses = new ArrayList<>();
		for (String clause : header.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
			for (String prefix : OPTIONAL_IMPORTS)
				if (clause.trim().startsWith(prefix))
					clause += ";resolution:=optional";
			clauses.add(clause.trim());
		}
		return String.join(",", clauses);
	}

	/** "1.3.04" -> "1.3.4", "2.9" -> "2.9.0". */
	private static String osgiVersion(String version) {
		String[] parts = version.split("\\.");
		int[] numbers = new int[3];
		for (int i = 0; i < 3 && i < parts.length; i++)
			numbers[i] = Integer.parseInt(parts[i]);
		return numbers[0] + "." + numbers[1] + "." + numbers[2];
	}

	/** Copies a jar with a new manifest, leaving out the old manifest and any signature. */
	private static void rewrite(File jar, Attributes main, File to) throws IOException {
		if (upToDate(jar, to))
			return;
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putAll(main);
		try (JarFile file = new JarFile(jar); JarOutputStream out = new JarOutputStream(new FileOutputStream(to), manifest)) {
			for (Enumeration<JarEntry> e = file.entries(); e.hasMoreElements();) {
				JarEntry entry = e.nextElement();
				String name = entry.getName().toUpperCase();
				if (name.equals("META-INF/MANIFEST.MF") || name.startsWith("META-INF/") && name.matches(".*\\.(SF|RSA|DSA|EC)"))
					continue;
				out.putNextEntry(new JarEntry(entry.getName()));
				try (InputStream in = file.getInputStream(entry)) {
					in.transferTo(out);
				}
				out.closeEntry();
			}
		}
		to.setLastModified(jar.lastModified());
	}

	/** The jar of each module of the root pom that has a META-INF/MANIFEST.MF (the launch module is last and has none). */
	private static void addProjectBundles(File launch, File out) throws Exception {
		File root = launch.getParentFile();
		NodeList modules = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(root, "pom.xml"))
			.getElementsByTagName("module");
		for (int i = 0; i < modules.getLength(); i++) {
			File module = new File(root, modules.item(i).getTextContent().trim());
			File manifest = new File(module, "META-INF/MANIFEST.MF");
			if (!manifest.isFile())
				continue;
			String name;
			try (InputStream in = Files.newInputStream(manifest.toPath())) {
				name = symbolicName(new Manifest(in));
			}
			File jar = null;
			File[] built = new File(module, "target").listFiles((dir, n) -> n.endsWith(".jar"));
			for (File candidate : built == null ? new File[0] : built)
				if (name.equals(symbolicName(manifest(candidate))) && (jar == null || candidate.lastModified() > jar.lastModified()))
					jar = candidate;
			if (jar == null)
				System.err.println("WARNING: no jar of bundle " + name + " in " + module + "/target (not built yet): left out");
			else
				copy(jar, new File(out, jar.getName()));
		}
	}

	/** Compiles src/test/bundle/src against all bundles and packs it with the bundle's META-INF and plugin.xml. */
	private static void buildTestBundle(File source, File target, File out) throws Exception {
		File classes = emptyFolder(new File(target, "test-bundle-classes"));
		List<String> classpath = new ArrayList<>();
		classpath.add(new File(target, "org.eclipse.osgi.jar").getPath());
		for (File folder : new File[] { new File(target, "bundles"), out })
			for (File jar : folder.listFiles((dir, n) -> n.endsWith(".jar")))
				classpath.add(jar.getPath());
		List<String> javac = new ArrayList<>(List.of("-nowarn", "-proc:none", "-encoding", "UTF-8", "--release", "17",
			"-d", classes.getPath(), "-cp", String.join(File.pathSeparator, classpath)));
		try (Stream<Path> files = Files.walk(new File(source, "src").toPath())) {
			files.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
		}
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (compiler.run(null, null, null, javac.toArray(new String[0])) != 0)
			throw new IllegalStateException("the workbench test bundle does not compile");

		Manifest manifest;
		try (InputStream in = Files.newInputStream(new File(source, "META-INF/MANIFEST.MF").toPath())) {
			manifest = new Manifest(in);
		}
		File jar = new File(out, symbolicName(manifest) + ".jar");
		written.add(jar);
		try (JarOutputStream zip = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			addTree(zip, classes.toPath(), classes.toPath());
			addTree(zip, source.toPath(), source.toPath());
		}
	}

	private static void addTree(JarOutputStream zip, Path base, Path dir) throws IOException {
		try (Stream<Path> files = Files.walk(dir)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				String name = base.relativize(file).toString().replace(File.separatorChar, '/');
				if (name.startsWith("src/") || name.equals("META-INF/MANIFEST.MF"))
					continue;
				zip.putNextEntry(new JarEntry(name));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
	}

	private static List<File> listed(File list) throws IOException {
		List<File> jars = new ArrayList<>();
		for (String path : Files.readString(list.toPath()).trim().split(File.pathSeparator))
			if (path.endsWith(".jar"))
				jars.add(new File(path));
		return jars;
	}

	private static Manifest manifest(File jar) throws IOException {
		try (JarFile file = new JarFile(jar, false)) {
			Manifest manifest = file.getManifest();
			return manifest != null ? manifest : new Manifest();
		}
	}

	private static String symbolicName(Manifest manifest) {
		String name = manifest.getMainAttributes().getValue("Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}

	private static File emptyFolder(File folder) throws IOException {
		if (folder.exists())
			try (Stream<Path> files = Files.walk(folder.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		folder.mkdirs();
		return folder;
	}
}
