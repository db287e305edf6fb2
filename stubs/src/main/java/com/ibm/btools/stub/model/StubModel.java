/*
 * Stand-in for the host tool (not the host's code): builds the host's model as
 * EMF EPackages (one per Java package) by reading the model interfaces listed in
 * TYPES. Each getter or setter declared on an interface becomes a feature of its
 * EClass: lists become many-valued references (or values with @Values),
 * interface types references, other types attributes; @Contained makes a
 * containment and @Opposite pairs the two ends of a bidirectional reference.
 * A type is concrete when the class <package>.impl.<Name>Impl exists.
 */
package com.ibm.btools.stub.model;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The model is built once, by the static initializer, so the first use of this class
 * (ResourceMGR's constructor calls packages()) registers every EPackage by its nsURI in the global
 * EPackage registry before any XMI file is read. The build runs in order: it creates an EClass for
 * each listed interface, then adds as supertypes the interfaces each one extends that are also
 * listed, then adds features, and finally pairs opposite ends. A feature whose name a supertype
 * already declares is not added again. Each package's factory creates objects through the matching
 * Impl class, and get and set look features up by name, throwing IllegalArgumentException when the
 * EClass has none.
 */
public final class StubModel {

	/** The model types: a Java package, then the simple names of its interfaces. */
	private static final String[][] TYPES = {
		{ "com.ibm.btools.bom.model.artifacts", "Element NamedElement PackageableElement Package Type"
				+ " Class PrimitiveType Signal TypedElement ValueSpecification LiteralBoolean"
				+ " LiteralInteger LiteralReal LiteralString LiteralUnlimitedNatural OpaqueExpression"
				+ " Comment Constraint InstanceSpecification Parameter State StateSet" },
		{ "com.ibm.btools.bom.model.models", "Model InformationModel OrganizationModel ProcessModel"
				+ " ResourceModel" },
		{ "com.ibm.btools.bom.model.organizationstructures", "Location LocationType OrganizationUnit"
				+ " OrganizationUnitType Tree TreeStructure" },
		{ "com.ibm.btools.bom.model.processes.actions", "ControlAction Decision Fork Join Merge"
				+ " InvocationAction CallAction CallBehaviorAction CallOperationAction"
				+ " BroadcastSignalAction AcceptSignalAction ApplyFunctionAction Map ObservationAction"
				+ " ObserverAction TimerAction RepositoryAction RetrieveArtifactAction StoreArtifactAction"
				+ " PrimitiveFunction OperationalCosts OperationalRevenue OperationalProbabilities"
				+ " LoopProbability OutputSetProbabilities OutputSetProbability" },
		{ "com.ibm.btools.bom.model.processes.activities", "ActivityNode ExecutableNode Action"
				+ " ConnectableNode ControlNode InitialNode FinalNode FlowFinalNode TerminationNode Pin"
				+ " ControlPin ObjectPin InputControlPin OutputControlPin InputObjectPin OutputObjectPin"
				+ " InputValuePin RetrieveArtifactPin StoreArtifactPin PinSet InputPinSet OutputPinSet"
				+ " DecisionOutputSet ActivityEdge ControlFlow ObjectFlow StructuredActivityNode LoopNode"
				+ " ForLoopNode Activity Repository Datastore Variable" },
		{ "com.ibm.btools.bom.model.resources", "BulkResource BulkResourceType IndividualResource"
				+ " IndividualResourceType Role MonetaryValue CostValue CostPerTimeUnit" },
		{ "com.ibm.btools.bom.model.services", "Behavior ParameterSet InputParameterSet OutputParameterSet" },
		{ "com.ibm.btools.bom.model.time", "RecurringTimeIntervals" },
		{ "com.ibm.btools.expression.model", "Expression BinaryLogicalBooleanExpression NegationExpression"
				+ " BooleanLiteralExpression" },
		{ "com.ibm.btools.expression.bom.model", "StructuredOpaqueExpression" },
		{ "com.ibm.btools.cef.model", "Descriptor CommonModel CommonVisualModel CommonNodeModel CommonContainerModel"
				+ " CommonLabelModel CommonLinkModel Content NodeBound VisualModelDocument" },
		{ "com.ibm.btools.cef.gef.model", "ConnectorModel LinkWithConnectorModel" },
		{ "com.ibm.btools.blm.ui.navigation.model", "AbstractNode AbstractLibraryChildNode AbstractChildContainerNode"
			+ " AbstractChildLeafNode NavigationRoot NavigationProjectNode"
			+ " NavigationLibraryNode NavigationProcessCatalogsNode"
			+ " NavigationProcessCatalogNode NavigationProcessesNode"
			+ " NavigationProcessNode NavigationTasksNode NavigationTaskNode"
			+ " NavigationServicesNode NavigationServiceNode NavigationDatastoresNode"
			+ " NavigationDatastoreNode NavigationDataCatalogsNode"
			+ " NavigationDataCatalogNode NavigationBusinessEntitiesNode"
			+ " NavigationBusinessEntityNode NavigationOrganizationCatalogsNode"
			+ " NavigationOrganizationCatalogNode NavigationOrganizationUnitsNode"
			+ " NavigationOrganizationUnitNode NavigationLocationDefinitionsNode"
			+ " NavigationLocationDefinitionNode NavigationLocationsNode"
			+ " NavigationLocationNode NavigationOrganizationDefinitionsNode"
			+ " NavigationOrganizationDefinitionNode NavigationCategoryCatalogsNode"
			+ " NavigationCategoryCatalogNode NavigationCategoryInstanceNode"
			+ " NavigationCategoryValueInstanceNode" },
	};

	private static final Map<Class<?>, EClass> CLASSES = new LinkedHashMap<Class<?>, EClass>();
	private static final Map<EClass, Class<?>> IMPLS = new HashMap<EClass, Class<?>>();
	private static final Map<String, EPackage> PACKAGES = new LinkedHashMap<String, EPackage>();
	private static final Map<EDataType, Class<?>> DATA_TYPES = new HashMap<EDataType, Class<?>>();
	private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

	static {
		build();
	}

	private StubModel() {
	}

	/** The value of the named feature of a model object. */
	public static Object get(EObject o, String feature) {
		return o.eGet(feature(o, feature));
	}

	/** Sets the named feature of a model object. */
	public static void set(EObject o, String feature, Object value) {
		o.eSet(feature(o, feature), value);
	}

	public static boolean has(EObject o, String feature) {
		return o.eClass().getEStructuralFeature(feature) != null;
	}

	/** The EPackages of the model, one per Java package. */
	public static Collection<EPackage> packages() {
		return PACKAGES.values();
	}

	/** The EClass of a model interface or of a class implementing one. */
	public static EClass eClassOf(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			EClass e = eClassOfInterface(c);
			if (e != null)
				return e;
		}
		throw new IllegalArgumentException("not a model type: " + type.getName());
	}

	private static EClass eClassOfInterface(Class<?> c) {
		EClass e = CLASSES.get(c);
		if (e != null)
			return e;
		for (Class<?> i : c.getInterfaces()) {
			e = eClassOfInterface(i);
			if (e != null)
				return e;
		}
		return null;
	}

	private static EStructuralFeature feature(EObject o, String name) {
		EStructuralFeature f = o.eClass().getEStructuralFeature(name);
		if (f == null)
			throw new IllegalArgumentException(o.eClass().getName() + " has no feature " + name);
		return f;
	}

	private static void build() {
		ClassLoader loader = StubModel.class.getClassLoader();
		for (String[] row : TYPES) {
			if (row[1].isBlank())
				continue;
			EPackage p = pack(row[0]);
			for (String name : row[1].trim().split("\\s+")) {
				Class<?> type = load(row[0] + "." + name, loader);
				EClass e = ECORE.createEClass();
				e.setName(name);
				e.setInstanceClass(type);
				Class<?> impl = find(row[0] + ".impl." + name + "Impl", loader);
				e.setAbstract(impl == null);
				if (impl != null)
					IMPLS.put(e, impl);
				p.getEClassifiers().add(e);
				CLASSES.put(type, e);
			}
		}
		for (Map.Entry<Class<?>, EClass> entry : CLASSES.entrySet())
			for (Class<?> s : entry.getKey().getInterfaces())
				if (CLASSES.containsKey(s))
					entry.getValue().getESuperTypes().add(CLASSES.get(s));
		List<Object[]> opposites = new ArrayList<Object[]>();
		for (Class<?> type : CLASSES.keySet())
			features(type, opposites);
		for (Object[] o : opposites) {
			EReference r = (EReference) o[0];
			EReference other = (EReference) r.getEReferenceType().getEStructuralFeature((String) o[1]);
			if (other == null)
				other = rawListEnd(r, (String) o[1], opposites);
			if (other == null)
				throw new IllegalStateException("no opposite " + o[1] + " for " + r.getName());
			r.setEOpposite(other);
			other.setEOpposite(r);
		}
		for (EPackage p : PACKAGES.values())
			EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
	}

	/**
	 * The other end of a raw list (element type EObject) that has an opposite:
	 * the feature of that name whose own @Opposite names the list. The list
	 * takes that feature's class as its element type.
	 */
	private static EReference rawListEnd(EReference r, String name, List<Object[]> opposites) {
		if (r.getEType() != EcorePackage.Literals.EOBJECT)
			return null;
		for (Object[] o : opposites) {
			EReference other = (EReference) o[0];
			if (other.getName().equals(name) && r.getName().equals(o[1])
					&& (other.getEType() == EcorePackage.Literals.EOBJECT
							|| other.getEReferenceType().isSuperTypeOf(r.getEContainingClass()))) {
				r.setEType(other.getEContainingClass());
				return other;
			}
		}
		return null;
	}

	private static void features(Class<?> type, List<Object[]> opposites) {
		EClass e = CLASSES.get(type);
		Map<String, Method> accessors = new LinkedHashMap<String, Method>();
		for (Method m : type.getDeclaredMethods()) {
			if (m.isSynthetic() || java.lang.reflect.Modifier.isStatic(m.getModifiers()))
				continue;
			String n = m.getName();
			String f = null;
			if (m.getParameterCount() == 0 && n.startsWith("get") && n.length() > 3)
				f = n.substring(3);
			else if (m.getParameterCount() == 0 && n.startsWith("is") && n.length() > 2)
				f = n.substring(2);
			else if (m.getParameterCount() == 1 && n.startsWith("set") && n.length() > 3)
				f = n.substring(3);
			if (f == null || m.getReturnType() == void.class && !n.startsWith("set"))
				continue;
			f = Character.toLowerCase(f.charAt(0)) + f.substring(1);
			if (!accessors.containsKey(f) || !n.startsWith("set"))
				accessors.put(f, m);
		}
		// by name: the order of getDeclaredMethods varies between runs, and the features' order is
		// that of eContents and of the saved files
		for (Map.Entry<String, Method> a : new TreeMap<String, Method>(accessors).entrySet()) {
			String name = a.getKey();
			if (inherited(e, name))
				continue;
			Method m = a.getValue();
			boolean setter = m.getName().startsWith("set");
			Class<?> t = setter ? m.getParameterTypes()[0] : m.getReturnType();
			Type g = setter ? m.getGenericParameterTypes()[0] : m.getGenericReturnType();
			EStructuralFeature f;
			if (Collection.class.isAssignableFrom(t)) {
				Class<?> element = element(g);
				if (m.isAnnotationPresent(Values.class) || element != null && !CLASSES.containsKey(element)
						&& !EObject.class.isAssignableFrom(element))
					f = attribute(element == null ? Object.class : element);
				else
					f = reference(element);
				f.setUpperBound(-1);
			} else if (CLASSES.containsKey(t) || EObject.class.isAssignableFrom(t)) {
				f = reference(t);
			} else {
				f = attribute(t);
			}
			f.setName(name);
			if (f instanceof EReference) {
				((EReference) f).setContainment(m.isAnnotationPresent(Contained.class));
				Opposite o = m.getAnnotation(Opposite.class);
				if (o != null)
					opposites.add(new Object[] { f, o.value() });
			}
			e.getEStructuralFeatures().add(f);
		}
	}

	private static boolean inherited(EClass e, String name) {
		for (EClass s : e.getESuperTypes())
			if (s.getEStructuralFeature(name) != null || inherited(s, name))
				return true;
		return false;
	}

	private static Class<?> element(Type g) {
		if (g instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) g).getActualTypeArguments();
			if (args.length == 1 && args[0] instanceof Class)
				return (Class<?>) args[0];
		}
		return null;
	}

	private static EReference reference(Class<?> t) {
		EReference r = ECORE.createEReference();
		EClass target = t == null ? null : CLASSES.get(t);
		r.setEType(target != null ? target : EcorePackage.Literals.EOBJECT);
		return r;
	}

	private static EAttribute attribute(Class<?> t) {
		EAttribute a = ECORE.createEAttribute();
		a.setEType(dataType(t));
		return a;
	}

	private static EClassifier dataType(Class<?> t) {
		for (EClassifier c : EcorePackage.eINSTANCE.getEClassifiers())
			if (c instanceof EDataType && c.getInstanceClass() == t)
				return c;
		for (Map.Entry<EDataType, Class<?>> d : DATA_TYPES.entrySet())
			if (d.getValue() == t)
				return d.getKey();
		EDataType d = ECORE.createEDataType();
		d.setName(t.getSimpleName() + "Value");
		d.setInstanceClass(t);
		d.setSerializable(t.isEnum());
		PACKAGES.values().iterator().next().getEClassifiers().add(d);
		DATA_TYPES.put(d, t);
		return d;
	}

	private static EPackage pack(String javaPackage) {
		EPackage p = PACKAGES.get(javaPackage);
		if (p == null) {
			p = ECORE.createEPackage();
			p.setName(javaPackage.substring(javaPackage.lastIndexOf('.') + 1));
			p.setNsURI("http:///" + javaPackage.replace('.', '/'));
			p.setNsPrefix(javaPackage.replace("com.ibm.btools.", "").replace('.', '_'));
			p.setEFactoryInstance(new Factory());
			PACKAGES.put(javaPackage, p);
		}
		return p;
	}

	private static Class<?> load(String name, ClassLoader loader) {
		try {
			return Class.forName(name, false, loader);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Class<?> find(String name, ClassLoader loader) {
		try {
			return Class.forName(name, false, loader);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Creates the implementation class of a concrete EClass (used by copy and XMI load). */
	private static final class Factory extends EFactoryImpl {
		public EObject create(EClass eClass) {
			Class<?> impl = IMPLS.get(eClass);
			if (impl == null)
				throw new IllegalArgumentException("abstract model type: " + eClass.getName());
			try {
				return (EObject) impl.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public Object createFromString(EDataType type, String value) {
			Class<?> c = DATA_TYPES.get(type);
			if (c != null && c.isEnum()) {
				for (Object constant : c.getEnumConstants())
					if (constant.toString().equals(value))
						return constant;
				return null;
			}
			return super.createFromString(type, value);
		}
	}
}
