/*
 * Builds an accessor descriptor for a property, taking the name from overriddenProperty and the
 * modality, visibility and source from getterMethod. It is marked as a setter whenever a setter is
 * passed, always has DECLARATION kind, is never default, and has no overridden or original
 * descriptor.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d
import kotlin.reflect.jvm.internal.impl.descriptors.m0_2
import kotlin.reflect.jvm.internal.impl.descriptors.q0_2

class PropertyAccessorDescriptor(
    ownerDescriptor: d,
    private val getterMethod: q0_2,
    private val setter: q0_2?,
    private val overriddenProperty: m0_2
) : PropertyAccessorBase(
    containingDeclaration = ownerDescriptor,
    originalAnnotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.e_2.c0.b(),
    modality = getterMethod.j(),
    visibility = getterMethod.getVisibility(),
    isSetter = setter != null,
    name = overriddenProperty.getName(),
    source = getterMethod.getSource(),
    overriddenDescriptor = null,
    kind = CallableMemberDescriptor.Kind.DECLARATION,
    isDefault = false,
    original = null
)
