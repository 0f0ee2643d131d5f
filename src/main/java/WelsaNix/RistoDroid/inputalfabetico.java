package WelsaNix.RistoDroid; public class inputalfabetico {}
